/*
 * Robolectric tests of the original parts check against the stub's barcodes, from drawer entry 6
 * through the info screen and the scanner to the result screen. scan stands in for camera and
 * speaker: it draws a Data Matrix image of a given text and decodes it with the scanner's own
 * decoder factory. It then posts the result to BarcodeView's private result handler. assertResult
 * waits for the progress bar to go and checks label, text, icon and button, returning the button
 * so a test can press it. The tests cover a confirmed part, a doubtful code reported by mail, a
 * short code, an unconfirmed code and an unreachable validation service.
 */
package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.fragments.BarcodeCaptureFragment;
import com.elvitro.services.ui.fragments.OriginalPartsInfoFragment;
import com.elvitro.services.ui.fragments.OriginalPartsReportFragment;
import com.elvitro.services.ui.fragments.StartFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Original parts check, against the stub's barcodes (stubs/server/stub-data.json). */
@RunWith(RobolectricTestRunner.class)
public class OriginalPartsTest {

    private static Fragment central(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    /**
     * findItem(6) looks up the menu item with id 6, the original parts entry.
     */
    private static void openInfo(MainActivity activity) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(6));
        TestApp.waitFor(() -> central(activity) instanceof OriginalPartsInfoFragment);
    }

    /** From the info screen: check now, then the camera shows a Data Matrix of the text. */
    private static void scan(MainActivity activity, String text) throws Exception {
        // Camera permission is granted before the check button is pressed, since the scanner
        // screen is expected right after it.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.originalPartsInfoCheckButton).performClick();
        TestApp.waitFor(() -> central(activity) instanceof BarcodeCaptureFragment);
        // The devices' part: the speaker plays a short beep; the camera's frame goes through the
        // decoder the fragment set up, its result to the view's handler as the decoder thread does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_view)).getBarcodeView();
        // With width and height 0 the matrix keeps the symbol's own module size.
        BitMatrix matrix = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0);
        // Each module becomes 8 by 8 pixels with a 40-pixel white margin on every side; for a
        // 20-module matrix w is 20 * 8 + 80 = 240.
        int w = matrix.getWidth() * 8 + 80, h = matrix.getHeight() * 8 + 80;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // For w = 240, pixel i = 40 * 240 + 40 gives x = 0 and y = 0, module (0, 0); all
            // margin pixels have x or y outside the symbol and stay white.
            int x = i % w - 40, y = i / w - 40;
            boolean on = x >= 0 && y >= 0 && x < w - 80 && y < h - 80 && matrix.get(x / 8, y / 8);
            pixels[i] = on ? 0xff000000 : 0xffffffff;
        }
        // The decoder comes from the view's factory with an empty hints map, so decoding follows
        // what the fragment set up; no source image is attached.
        BarcodeResult result = new BarcodeResult(view.getDecoderFactory().createDecoder(new HashMap<>())
                .decode(new RGBLuminanceSource(w, h, pixels)), null);
        // resultHandler is private in BarcodeView, so reflection reads it to address the message.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                result).sendToTarget();
        // Leaving the scanner screen marks that the result was handled.
        TestApp.waitFor(() -> !(central(activity) instanceof BarcodeCaptureFragment));
    }

    /** Waits for the answer and checks label, text, icon and button (0: hidden). */
    private static Button assertResult(MainActivity activity, String label, String text, int icon, int button)
            throws Exception {
        View progress = activity.findViewById(R.id.originalPartsProgressBar);
        // The progress bar turning GONE marks that the check's answer has been shown.
        TestApp.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(label, ((TextView) activity.findViewById(R.id.originalPartsLabel)).getText().toString());
        assertEquals(text, ((TextView) activity.findViewById(R.id.originalPartsText)).getText().toString());
        ImageView iconView = activity.findViewById(R.id.originalPartsResultIcon);
        // The shadow drawable records the resource id it was created from, so the icon is compared
        // by id.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        Button resultButton = activity.findViewById(R.id.originalPartsButton);
        // A button id of 0 requires a hidden button; any other id requires a visible button
        // showing that string.
        assertEquals(button != 0, resultButton.getVisibility() == View.VISIBLE);
        if (button != 0) {
            assertEquals(activity.getString(button), resultButton.getText().toString());
        }
        return resultButton;
    }

    @Test
    public void scannedOriginalPartIsConfirmedAndEmailKept() throws Exception {
        MainActivity activity = TestApp.launch();
        openInfo(activity);
        // The more-info link must start a VIEW intent.
        activity.findViewById(R.id.originalPartsInfoMoreInfo).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        ((EditText) activity.findViewById(R.id.originalPartsInfoEmail)).setText("me@example.com");
        scan(activity, "*0102012345000017172621SN000000012345");
        assertResult(activity, activity.getString(R.string.originalPartsLabelOk),
                activity.getString(R.string.originalPartsMessageOK), R.drawable.originalparts_icon_original,
                R.string.originalPartsButtonOk).performClick();
        // Pressing OK returns to the start screen; reopening the info screen then shows that the
        // typed e-mail was kept.
        TestApp.waitFor(() -> central(activity) instanceof StartFragment);
        openInfo(activity);
        assertEquals("me@example.com",
                ((EditText) activity.findViewById(R.id.originalPartsInfoEmail)).getText().toString());
    }

    @Test
    public void overcheckedCodeIsReportedByMail() throws Exception {
        MainActivity activity = TestApp.launch();
        openInfo(activity);
        // The scanned text is kept because the report must carry it as the serial number.
        String scanned = "*0102012345000024172621SN000000067890END";
        scan(activity, scanned);
        assertResult(activity, activity.getString(R.string.originalPartsLabelWarning),
                activity.getString(R.string.originalPartsMessageDoubt), R.drawable.originalparts_icon_request,
                R.string.originalPartsButtonReport).performClick();
        TestApp.waitFor(() -> central(activity) instanceof OriginalPartsReportFragment);
        ((EditText) activity.findViewById(R.id.originalPartsReportName)).setText("Jo Doe");
        ((EditText) activity.findViewById(R.id.originalPartsReportComments)).setText("looks odd");
        activity.findViewById(R.id.originalPartsReportSubmit).performClick();
        // The started intent carries the mail in EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Fields left empty appear as "-", and the serial line holds the scanned code unchanged.
        assertEquals("Name: Jo Doe\nE-Mail: -\nDate of buy: -\nPart number: -\nPart supplied by: -\n"
                + "Unique serial number: " + scanned + "\nContact number: -\nComments: looks odd\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // Reset clears the typed fields but leaves the scanned serial.
        activity.findViewById(R.id.originalPartsReportReset).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.originalPartsReportName)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.originalPartsReportComments)).getText().toString());
        assertEquals(scanned, ((TextView) activity.findViewById(R.id.originalPartsReportSerial)).getText().toString());
    }

    @Test
    public void shortCodeShowsToastAndGoesBack() throws Exception {
        MainActivity activity = TestApp.launch();
        openInfo(activity);
        // This code is one character shorter than the one confirmed above.
        scan(activity, "*0102012345000017172621SN00000001234");
        assertEquals(activity.getString(R.string.error_original_parts_wrong_code), ShadowToast.getTextOfLatestToast());
        // Scanner and result add no back stack entry: back is where the info screen was opened.
        assertTrue(central(activity) instanceof StartFragment);
    }

    @Test
    public void unconfirmedCodeWarnsAndUnreachableServiceShowsOffline() throws Exception {
        MainActivity activity = TestApp.launch();
        openInfo(activity);
        scan(activity, "*0102012345000031172621SN000000099999");
        assertResult(activity, activity.getString(R.string.originalPartsLabelWarning),
                activity.getString(R.string.originalPartsMessageWarning), R.drawable.originalparts_icon_warning,
                R.string.originalPartsButtonReport);
        // validation.url now points at a local port the test expects to be unreachable.
        System.setProperty("validation.url", "http://127.0.0.1:1/");
        try {
            openInfo(activity);
            scan(activity, "*0102012345000017172621SN000000012345");
            // Offline uses the warning icon and shows no button.
            assertResult(activity, "OFFLINE", "NO INTERNET CONNECTION", R.drawable.originalparts_icon_warning, 0);
        } finally {
            // Pointing the app back at the test server in finally keeps later tests from seeing
            // the unreachable address.
            TestApp.server.pointAppAtThis();
        }
    }
}
