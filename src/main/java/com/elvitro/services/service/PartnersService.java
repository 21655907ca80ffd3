package com.elvitro.services.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.FilterSet;
import com.elvitro.services.model.Partner;
import com.elvitro.services.util.ConnectionDetector;
import com.elvitro.services.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class PartnersService {

    private final Context context;

    @Inject
    PartnersJsonService partnersJsonService;

    /**
     * Interface to be called by the caller when partner query is finished.
     *
     */
    public interface OnPartnersReadListener {

        /**
         * This is called in the UI thread when the partners are
         * retrieved.
         *
         */
        void onPartnersRead(List<Partner> partnerList);

    }

    /**
     * The callback to be used after retrieving the partners.
     */
    private OnPartnersReadListener onPartnersReadListener;

    /**
     * These fields are shared by all background tasks. Starting a new query before an earlier one
     * finishes overwrites them and the listener.
     */
    private double longitude;
    private double latitude;
    private double radius;

    public PartnersService(Context context) {
        this.context = context;
        WabcoApplication.component().inject(this);
    }

    /**
     * Query partners in a given area
     *
     * @param event
     *            Should handle the passing of List of partners from the doInBackground
     */
    public void queryPartners(double longitude, double latitude, double radiusKms,
                              OnPartnersReadListener event) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radiusKms;

        onPartnersReadListener = event;
        // doInBackground runs off the UI thread, and onPostExecute delivers on the UI thread.
        new GetPartners().execute();
    }


    /**
     * Query partners in an increasing area until we have some or the maximum search radius is reached
     *
     * @param event
     *            means what to do with the list of found partners
     */

    public void queryPartnersIterative(double longitude, double latitude,
                                       OnPartnersReadListener event) {
        this.longitude = longitude;
        this.latitude = latitude;

        onPartnersReadListener = event;
        new GetPartnersIterative().execute();
    }





    private class GetPartners extends AsyncTask<Void, Void, List<Partner>> {

        @Override
        protected List<Partner> doInBackground(Void... params) {
            return getPartnersDepOnConnection(latitude, longitude, radius);
        }

        @Override
        protected void onPostExecute(List<Partner> partners) {
            // here the outside event is fired
            onPartnersReadListener.onPartnersRead(partners);
        }
    }

    /**
     * Uses the online service when connected. Falls back to the local SQLite copy when offline or
     * when the JSON fails to parse.
     */
    private List<Partner> getPartnersDepOnConnection(double lat, double lon, double r) {
        ConnectionDetector cd = new ConnectionDetector(context);

        Boolean isInternetPresent = cd.isConnectingToInternet();

        List<Partner> partners;

        if (isInternetPresent) {
            try {
                // Saved filter preferences apply only to the online query. The SQLite path has no
                // filters.
                partners = partnersJsonService.queryPartners(lat, lon, r, FilterSet.loadFilterPreferences(context));
            } catch (JSONException e) {
                Log.e("PartnerService", "JSON Exception " + e);
                PartnersSQLiteService partnersDB = new PartnersSQLiteService(context);
                partners = partnersDB.queryPartners(lon, lat, r);
            }
        } else {
            PartnersSQLiteService partnersDB = new PartnersSQLiteService(context);
            partners = partnersDB.queryPartners(lon, lat, r);
        }
        return partners;
    }


    private class GetPartnersIterative extends AsyncTask<Void, Void, List<Partner>> {

        @Override
        protected List<Partner> doInBackground(Void... params) {
            // This local int shadows the radius field. It doubles after each empty result. With a
            // start of 5 and a maximum of 100, the radii queried are 5, 10, 20, 40 and 80.
            int radius = Utils.PARTNER_DEFAULT_SEARCH_RADIUS;
            List<Partner> filteredResults;

            //Double the search radius until we have results or the maximum radius is reached
            do {
                filteredResults = getPartnersDepOnConnection(latitude, longitude, radius);
                radius *= 2;
            } while ((filteredResults == null || filteredResults.isEmpty())
                    && (radius < Utils.PARTNER_MAXIMUM_SEARCH_RADIUS));
            // Sort partners list by distance from location
            final double myLat = latitude;
            final double myLong = longitude;
            Collections.sort(filteredResults, new Comparator<Partner>() {

                public int compare(final Partner lhs, final Partner rhs) {
                    double distanceDifference = Utils.gps2m(myLat, myLong, lhs.getLat(), lhs.getLong()) - Utils.gps2m(myLat, myLong, rhs.getLat(), rhs.getLong());
                    // The distance difference is scaled by 1000 and truncated to int, so pairs
                    // closer than 0.001 apart compare equal.
                    return ((int) (1000 * distanceDifference));
                }
            });

            return filteredResults;
        }

        @Override
        protected void onPostExecute(List<Partner> partners) {
            // here the outside event is fired
            onPartnersReadListener.onPartnersRead(partners);
        }
    }



}
