/*
 * Robolectric tests that drive the partner finder through its screens the way a user does, against
 * the stub server started by TestApp.launch. A nested shadow replaces the platform geocoder, so
 * each test decides, through place or HostGeocoder.places, which coordinates a typed place name
 * resolves to. Helpers open the map from the drawer, wait for the asynchronous GoogleMap, find
 * markers by title, tap list rows and read the dialog message. Each test then runs one flow: map
 * and clustering, offline data, search and its messages, filters, details, or bookmarks. Every
 * wait goes through TestApp, which runs the main looper until a condition holds or 20 s pass.
 */
package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.elvitro.services.model.FilterSet;
import com.elvitro.services.model.Partner;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.adapter.PartnerAdapter;
import com.elvitro.services.ui.fragments.FilterFragment;
import com.elvitro.services.ui.fragments.LocationFinderFragment;
import com.elvitro.services.ui.fragments.PartnerBookmarkFragment;
import com.elvitro.services.ui.fragments.PartnerDetailsFragment;
import com.elvitro.services.ui.fragments.PartnerEditBookmarksFragment;
import com.elvitro.services.ui.fragments.PartnerSearchFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Map, search, filters, details, bookmarks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PartnerFinderTest.HostGeocoder.class)
public class PartnerFinderTest {

    /** The host's geocoder: Robolectric's own answers only the listener form, not the blocking one. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static and shared by every geocoder instance, so a search resolves to whatever list was
         * set last; tests set it before each search that needs a place.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Returns a new list each call, because the shared one may be an immutable singleton
            // or empty list.
            return new ArrayList<>(places);
        }
    }

    /**
     * Makes the geocoder answer any name with exactly one address at these coordinates.
     */
    private static void place(double lat, double lng) {
        Address a = new Address(Locale.GERMANY);
        a.setLatitude(lat);
        a.setLongitude(lng);
        HostGeocoder.places = Collections.singletonList(a);
    }

    private static Fragment central(MainActivity activity) {
        // The fragment in centralPanel is the screen now shown; the tests wait on its type to know
        // that a navigation has finished.
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    private static void goOffline() {
        // With a null active network the app sees no connection, and it stays so for the rest of
        // the test.
        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Opens the location finder from the drawer, with location permission and a GPS fix (or none). */
    private static GoogleMap openMap(MainActivity activity, LatLng fix) throws Exception {
        // The field is static, so it outlives an activity; clearing it makes the map start as on
        // first use and centre on the fix or the default, not on a partner opened earlier.
        java.lang.reflect.Field visited = LocationFinderFragment.class.getDeclaredField("lastVisitedPartner");
        visited.setAccessible(true);
        visited.set(null, null); // a fresh start of the app: no partner opened before
        // Granted before the fragment starts, so that it may read the last known GPS location set
        // next.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (fix != null) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(fix.latitude);
            l.setLongitude(fix.longitude);
            shadowOf((LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Selects the drawer item with id 4, the one that brings up the location finder, as the
        // wait below checks.
        activity.onNavigationItemSelected(nav.getMenu().findItem(4));
        TestApp.waitFor(() -> central(activity) instanceof LocationFinderFragment);
        return map(central(activity), R.id.container_map);
    }

    private static GoogleMap map(Fragment owner, int container) throws Exception {
        // A one-element array, because the callback lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        // The map fragment is added to the child manager only after the owner's view exists, so it
        // is looked up once it is present.
        TestApp.waitFor(() -> owner.getChildFragmentManager().findFragmentById(container) != null);
        ((SupportMapFragment) owner.getChildFragmentManager().findFragmentById(container)).getMapAsync(m -> map[0] = m);
        // getMapAsync answers through the looper and the renderer takes delayed steps, hence the
        // 200 ms rounds.
        TestApp.waitForDelayed(() -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            // A null title matches a marker without one, which is how the map test finds the
            // cluster marker.
            if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    /** Touches the middle of a button's word, which lies over the button in the same frame. */
    private static void touchWordOf(View button) {
        // Child 1 of the button's parent is the word drawn over it; the touch goes through the
        // activity at the word's centre, so it reaches whichever view handles touches there.
        TestApp.touch((MainActivity) button.getContext(), ((ViewGroup) button.getParent()).getChildAt(1));
    }

    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static void tapRow(Fragment f, int listId, int position) throws Exception {
        ListView list = view(f, listId);
        // Rows exist only after layout, so it waits until the row at this position has been
        // created.
        TestApp.waitForDelayed(() -> list.getChildCount() > position);
        // The position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        // One 200 ms round, so that the click's results, such as a fragment transaction, are
        // applied before the caller reads the screen.
        TestApp.waitForDelayed(() -> true);
    }

    private static List<String> names(Fragment f, int listId) {
        AdapterView<?> list = view(f, listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item is cast to Partner, so this helper serves only lists backed by partners.
            names.add(((Partner) list.getAdapter().getItem(i)).getCompanyName());
        }
        return names;
    }

    /** Opens the map without a fix, then the partner search from its search field. */
    private static PartnerSearchFragment openSearch(MainActivity activity) throws Exception {
        GoogleMap map = openMap(activity, null);
        // Without a fix the map settles at zoom 5 over (50, 10), which the next line checks.
        TestApp.waitForDelayed(() -> map.getCameraPosition().zoom == 5f);
        assertEquals(new LatLng(50, 10), map.getCameraPosition().target);
        // A bare ACTION_DOWN at (0, 0), sent straight to the search field, is enough to open the
        // partner search.
        activity.findViewById(R.id.searchText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestApp.waitFor(() -> central(activity) instanceof PartnerSearchFragment);
        return (PartnerSearchFragment) central(activity);
    }

    private static void search(PartnerSearchFragment search, String text) throws Exception {
        ((EditText) view(search, R.id.searchEditText)).setText(text);
        // Touches the word of the second search icon, as a user tapping the search button would.
        touchWordOf(view(search, R.id.searchbarIconSearch2));
        // The progress bar goes away when the search has ended, whether it listed partners or
        // showed a dialog.
        TestApp.waitForDelayed(() -> view(search, R.id.progressBar1).getVisibility() == View.GONE);
    }

    /** Langenhagen: no partner within 5 km; Leinetal Truck Service at 6.7 km, Nordbrake at 8.2 km. */
    private static PartnerSearchFragment searchLangenhagen(MainActivity activity) throws Exception {
        PartnerSearchFragment search = openSearch(activity);
        place(52.45, 9.80);
        search(search, "Langenhagen");
        return search;
    }

    private static String dialogMessage(MainActivity activity) throws Exception {
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Info Dialog") != null);
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Info Dialog");
        String message = shadowOf((AlertDialog) d.getDialog()).getMessage().toString();
        // Dismissed and waited out, so that the next call does not read this dialog again.
        d.dismiss();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Info Dialog") == null);
        return message;
    }

    @Test
    public void mapShowsServerPartnersClusteredAndOpensDetails() throws Exception {
        // The fix lies where the stub's three Hannover partners are close enough to form one
        // cluster at the starting zoom.
        MainActivity activity = TestApp.launch();
        GoogleMap map = openMap(activity, new LatLng(52.39, 9.74));
        TestApp.waitForDelayed(() -> !map.getMarkers().isEmpty());
        assertEquals(new LatLng(52.39, 9.74), map.getCameraPosition().target);
        assertEquals(1, map.getMarkers().size()); // the three Hannover partners of the stub, clustered
        // The cluster marker has no title; clicking it zooms in past 10 until single partner
        // markers such as Laatzen Nutzfahrzeuge appear.
        map.performMarkerClick(marker(map, null));
        TestApp.waitForDelayed(() -> marker(map, "Laatzen Nutzfahrzeuge") != null);
        assertTrue(map.getCameraPosition().zoom > 10);

        View satellite = activity.findViewById(R.id.btnSatellite);
        // The first touch turns the map to hybrid; two more bring it back to normal.
        touchWordOf(satellite);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        touchWordOf(satellite);
        touchWordOf(satellite);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        map.performMarkerClick(marker(map, "Laatzen Nutzfahrzeuge"));
        TestApp.waitFor(() -> central(activity) instanceof PartnerDetailsFragment);
        assertEquals("Laatzen Nutzfahrzeuge", text(central(activity), R.id.partnerName));

        // Back on the map, the partner's marker opens it again, and each partner stands once.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Markers are rebuilt after returning, so each round clicks Laatzen's marker as soon as it
        // is back while the map is still shown, until the details open.
        TestApp.waitForDelayed(() -> {
            Marker laatzen = marker(map, "Laatzen Nutzfahrzeuge");
            if (laatzen != null && central(activity) instanceof LocationFinderFragment) {
                map.performMarkerClick(laatzen);
            }
            return central(activity) instanceof PartnerDetailsFragment;
        });
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            titles.add(m.getTitle());
        }
        // The message lists the titles, so a failure shows which one appears twice.
        assertEquals(titles.toString(), new HashSet<>(titles).size(), titles.size());

        // Back on the map once more; opened afresh from the drawer later, it centres on the fix again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Leaving for the item with id 3 and coming back with id 4 makes a new location finder
        // fragment and map, not the one from the back stack.
        activity.onNavigationItemSelected(nav.getMenu().findItem(3));
        TestApp.waitFor(() -> !(central(activity) instanceof LocationFinderFragment));
        activity.onNavigationItemSelected(nav.getMenu().findItem(4));
        TestApp.waitFor(() -> central(activity) instanceof LocationFinderFragment);
        GoogleMap fresh = map(central(activity), R.id.container_map);
        TestApp.waitForDelayed(() -> !fresh.getMarkers().isEmpty());
        assertEquals(new LatLng(52.39, 9.74), fresh.getCameraPosition().target);
    }

    @Test
    public void mapOfflineShowsPartnersFromDatabaseCopy() throws Exception {
        MainActivity activity = TestApp.launch();
        // Offline before the map opens, so partners come from the app's database copy and not from
        // the stub server.
        goOffline();
        GoogleMap map = openMap(activity, new LatLng(52.39, 9.74));
        // Zoom 13 close to the partner splits the cluster, so that its own marker can be clicked.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(52.392, 9.738)).zoom(13).build()));
        TestApp.waitForDelayed(() -> marker(map, "Nordwerk Nutzfahrzeuge GmbH") != null);
        map.performMarkerClick(marker(map, "Nordwerk Nutzfahrzeuge GmbH"));
        TestApp.waitFor(() -> central(activity) instanceof PartnerDetailsFragment);
        assertEquals("+49 511 1234560", text(central(activity), R.id.locationfinderTelephone));
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The bookmark screen opens offline too.
        activity.findViewById(R.id.bookmarksIconView).performClick();
        TestApp.waitFor(() -> central(activity) instanceof PartnerBookmarkFragment);
    }

    @Test
    public void searchListsPartnersAroundPlaceNearestFirst() throws Exception {
        MainActivity activity = TestApp.launch();
        // Langenhagen at (52.45, 9.80) has no partner within 5 km, so the list shows the two found
        // farther out, nearest first.
        PartnerSearchFragment search = searchLangenhagen(activity);
        assertEquals(List.of("Leinetal Truck Service", "Nordbrake Werkstatt"), names(search, R.id.partnersListView));
        // A day without opening times is closed: Nordbrake names no Sunday (20 December 2026).
        PartnerAdapter adapter = (PartnerAdapter) ((ListView) view(search, R.id.partnersListView)).getAdapter();
        Partner nordbrake = adapter.getItem(1);
        // The calendar month is zero-based, so 11 is the twelfth month; at noon on that Sunday
        // Nordbrake is CLOSED.
        assertEquals(Partner.OpeningState.CLOSED, nordbrake.isCurrentlyOpen(new GregorianCalendar(2026, 11, 20, 12, 0).getTimeInMillis()));

        // The text filter searches the partners last found; no text shows them all.
        adapter.getFilter().filter("nord");
        TestApp.waitFor(() -> names(search, R.id.partnersListView).size() == 1);
        assertEquals(List.of("Nordbrake Werkstatt"), names(search, R.id.partnersListView));
        adapter.getFilter().filter(null);
        TestApp.waitFor(() -> names(search, R.id.partnersListView).size() == 2);

        // Row 1 is Nordbrake, the second nearest.
        tapRow(search, R.id.partnersListView, 1);
        assertEquals("Nordbrake Werkstatt", text(central(activity), R.id.partnerName));

        // A pasted text with two line breaks searches like the enter key, for the text without them.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The second search resolves to Laatzen, where Laatzen Nutzfahrzeuge is the nearest
        // partner.
        place(52.312, 9.795);
        ((EditText) view(search, R.id.searchEditText)).setText("Laatzen\nHannover\n");
        // No touch on the search button here: setting the text alone starts the search.
        TestApp.waitForDelayed(() -> view(search, R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("LaatzenHannover", text(search, R.id.searchEditText));
        assertEquals("Laatzen Nutzfahrzeuge", names(search, R.id.partnersListView).get(0));
    }

    @Test
    public void searchShowsItsMessages() throws Exception {
        MainActivity activity = TestApp.launch();
        PartnerSearchFragment search = openSearch(activity);
        // Step 1: the geocoder finds nothing, so the place-not-found message shows.
        HostGeocoder.places = Collections.emptyList();
        search(search, "Nowhere");
        assertEquals(activity.getString(R.string.dialogMessagePlaceNotFound), dialogMessage(activity));
        // Step 2: the place resolves to (0, 0), where the stub has no partner, so the
        // partners-not-found message shows.
        place(0, 0);
        search(search, "Gulf of Guinea");
        assertEquals(activity.getString(R.string.dialogMessagePartnersNotFound), dialogMessage(activity));
        // Step 3 comes last because the connection is not restored; offline, the no-connection
        // message shows even for a place with partners.
        goOffline();
        search(search, "Langenhagen");
        assertEquals(activity.getString(R.string.dialogMessageNoInternetConnection), dialogMessage(activity));
    }

    @Test
    public void filterChangeIsSavedAndSentWithNextQuery() throws Exception {
        MainActivity activity = TestApp.launch();
        PartnerSearchFragment search = searchLangenhagen(activity);
        // Touching the filter word opens the filter list in place of the search.
        touchWordOf(view(search, R.id.filterTextView));
        TestApp.waitFor(() -> central(activity) instanceof FilterFragment);
        Fragment filters = central(activity);
        ListView list = view(filters, R.id.filterListView);
        // 13 rows, one saved flag per row; rows 3 to 12 are the ten services under "service
        // partner".
        assertEquals(13, list.getAdapter().getCount());
        tapRow(filters, R.id.filterListView, 0); // "service partner" on: its ten services follow
        assertEquals(Collections.nCopies(10, true), FilterSet.loadFilterPreferences(activity).subList(3, 13));
        // The second tap turns "service partner" and its services off again, so every flag is
        // false before row 4 is tapped.
        tapRow(filters, R.id.filterListView, 0);
        tapRow(filters, R.id.filterListView, 4); // trailer service on: its parent follows
        // Row 0 is on again, because one of its services was switched on.
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.filterSwitch)).isChecked());
        List<Boolean> saved = FilterSet.loadFilterPreferences(activity);
        // Only rows 0 and 4 are true after these taps; rows 1 to 3 and 5 to 12 stay false.
        assertEquals(List.of(true, false, false, false, true), saved.subList(0, 5));
        assertEquals(Collections.nCopies(8, false), saved.subList(5, 13));
        // Back on the search, the saved filter goes with a new query, leaving only Leinetal Truck
        // Service, which offers the trailer service.
        activity.getSupportFragmentManager().popBackStackImmediate();
        PartnerSearchFragment again = (PartnerSearchFragment) central(activity);
        TestApp.waitForDelayed(() -> names(again, R.id.partnersListView).size() == 1);
        assertEquals(List.of("Leinetal Truck Service"), names(again, R.id.partnersListView));
    }

    @Test
    public void detailsShowPartnerAndStartCallAndRoute() throws Exception {
        MainActivity activity = TestApp.launch();
        PartnerSearchFragment search = searchLangenhagen(activity);
        // Row 0 is Leinetal Truck Service, the nearest partner.
        tapRow(search, R.id.partnersListView, 0);
        Fragment details = central(activity);
        assertEquals("Leinetal Truck Service", text(details, R.id.partnerName));
        assertEquals("Vahrenwalder Str. 210", text(details, R.id.partnerAddress1));
        assertEquals("Hannover 30179", text(details, R.id.partnerAddress2));
        assertEquals("+49 511 5550101", text(details, R.id.locationfinderTelephone));
        ImageView phone = view(details, R.id.telephoneImg);
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.locationfinder_icon_telephone_open, shadowOf(phone.getDrawable()).getCreatedFromResId());
        AdapterView<?> grid = view(details, R.id.locationfinderServiceGrid);
        // Five service icons; clicking position 1 toasts that service's name.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        assertEquals(activity.getString(R.string.service_trailer), ShadowToast.getTextOfLatestToast());
        // The small map in the details carries a marker for this partner.
        GoogleMap small = map(details, R.id.container_map2);
        TestApp.waitForDelayed(() -> marker(small, "Leinetal Truck Service") != null);

        view(details, R.id.buttonPhone).performClick();
        // The phone button starts a dial intent with the partner's number as a tel URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+49 511 5550101", call.getData().toString());
        view(details, R.id.buttonRoute).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        // The route URL carries the partner's coordinates as the destination.
        assertEquals("http://maps.google.com/maps?daddr=52.4063,9.7316", route.getData().toString());
    }

    @Test
    public void bookmarksAreAddedListedEditedAndDeleted() throws Exception {
        MainActivity activity = TestApp.launch();
        PartnerSearchFragment search = searchLangenhagen(activity);
        // Each round opens a partner from the search and bookmarks it, then pops twice: from the
        // bookmark list back to the details, then back to the search.
        for (int i = 0; i < 2; i++) {
            tapRow(search, R.id.partnersListView, i);
            view(central(activity), R.id.buttonAddBookmarks).performClick();
            TestApp.waitFor(() -> central(activity) instanceof PartnerBookmarkFragment);
            activity.getSupportFragmentManager().popBackStackImmediate();
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(5));
        TestApp.waitFor(() -> central(activity) instanceof PartnerBookmarkFragment);
        // The list puts the last added bookmark first.
        assertEquals(List.of("Nordbrake Werkstatt", "Leinetal Truck Service"), names(central(activity), R.id.partnersListView));
        tapRow(central(activity), R.id.partnersListView, 1);
        assertEquals("Leinetal Truck Service", text(central(activity), R.id.partnerName));
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The same edit runs twice: first ended by Cancel, which keeps both bookmarks, then by
        // Save.
        for (int save : new int[] {R.id.btnEditBookmarksCancel, R.id.btnEditBookmarksSave}) {
            view(central(activity), R.id.btnEditBookmarks).performClick();
            TestApp.waitFor(() -> central(activity) instanceof PartnerEditBookmarksFragment);
            Fragment edit = central(activity);
            // Row 0 is Nordbrake Werkstatt; under Cancel the tap changes nothing, under Save it
            // removes that bookmark, leaving one.
            tapRow(edit, R.id.editBookmarksListView, 0);
            view(edit, save).performClick();
            TestApp.waitFor(() -> central(activity) instanceof PartnerBookmarkFragment);
        }
        assertEquals(List.of("Leinetal Truck Service"), names(central(activity), R.id.partnersListView));
    }
}
