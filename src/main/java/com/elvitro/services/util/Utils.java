package com.elvitro.services.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.LocationModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Helpers used all over the app. The statics need no instance; buildQueryUrl needs the injected
 * LocationModel.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * start radius in km of the iterative partner search
     */
    public static final int PARTNER_DEFAULT_SEARCH_RADIUS = 5;

    /**
     * the iterative partner search stops before the radius in km reaches this
     */
    public static final int PARTNER_MAXIMUM_SEARCH_RADIUS = 100;

    /**
     * mean earth radius in metres
     */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * number of characters titleCut keeps
     */
    private static final int TITLE_CUT_LENGTH = 100;

    /**
     * the format of news dates as delivered by the services API; a bare date is accepted too
     */
    private static final String NEWS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String NEWS_DAY_FORMAT = "yyyy-MM-dd";

    @Inject
    LocationModel locationModel;

    public Utils() {
        WabcoApplication.component().inject(this);
    }

    /**
     * Adds the app's query values to an URL: the device language and, when known, the last
     * location (lat, long).
     */
    public String buildQueryUrl(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("language=").append(Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()));
        Location location = locationModel.getLastLocation();
        if (location != null) {
            builder.append("&lat=").append(location.getLatitude());
            builder.append("&long=").append(location.getLongitude());
        }
        return builder.toString();
    }

    /**
     * Distance in metres between two points (great circle).
     */
    public static double gps2m(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Converts dp to pixels of this device.
     */
    public static int convertToPixels(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Decodes an image file. A first pass reads only the size; a photo of several megapixels is
     * then decoded at a power-of-two fraction of it, so that it fits in memory. An unreadable file
     * gives null.
     */
    public static Bitmap decodeScaledFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(options.outWidth, options.outHeight) / 1024;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Reads the body of an URL as UTF-8 text. Any failure is logged and gives an empty string.
     */
    public static String readFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readFile: " + url, e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Shortens a text to at most 100 characters, cut at a word end and followed by "...".
     */
    public static String titleCut(String text) {
        if (text == null || text.length() <= TITLE_CUT_LENGTH) {
            return text;
        }
        String cut = text.substring(0, TITLE_CUT_LENGTH);
        int lastSpace = cut.lastIndexOf(' ');
        if (lastSpace > 0) {
            cut = cut.substring(0, lastSpace);
        }
        return cut + "...";
    }

    /**
     * Formats a news date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") as the device's date. A date
     * that cannot be parsed is returned unchanged.
     */
    public static String parseDate(String date) {
        if (date == null) {
            return null;
        }
        Date parsed;
        try {
            parsed = new SimpleDateFormat(NEWS_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            try {
                parsed = new SimpleDateFormat(NEWS_DAY_FORMAT, Locale.US).parse(date);
            } catch (ParseException e2) {
                Log.e(TAG, "parseDate: " + date, e2);
                return date;
            }
        }
        return DateFormat.getDateInstance().format(parsed);
    }

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(milliSeconds));
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Deletes the contents of the app's cache folder.
     */
    public static void trimCache(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The soft keyboard then covers the screen instead of resizing or panning it.
     */
    public static void setInputModeAdjustNothing(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
