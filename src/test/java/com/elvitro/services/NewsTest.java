/*
 * Robolectric tests of the news on the start screen and in the news list, run against the stub
 * server's data. The start screen's pager, its social and grid buttons and the step into a news
 * detail are checked first. The list is then checked under a German locale with a last known
 * position in Hanover. Two tests point the app at a local port with no working service, to check
 * the error views and when the start screen loads again. A static timestamp in NewsService is
 * reset before each test so that each test starts the same way.
 */
package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.services.model.News;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.fragments.NewsDetailFragment;
import com.elvitro.services.ui.fragments.NewsListFragment;
import com.elvitro.stubserver.StubServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** Start screen, news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The five titles the start pager must show, index 0 first; the German list below expects its
     * translations in this same order.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("Brake check days in May",
            "New partner workshops", "Original parts: scan before you fit", "Trailer telematics update",
            "Winter road assistance");

    /** The news cache's timestamp is static and outlives the app of an earlier test. */
    @Before
    public void forgetNewsOfEarlierTests() throws Exception {
        // The field is private, so reflection opens it; setLong takes a null receiver because the
        // field is static.
        Field refreshed = NewsService.class.getDeclaredField("lastTimeNewsRefreshed");
        refreshed.setAccessible(true);
        // Zero is written before every test so no test's first load depends on the tests that ran
        // before it.
        refreshed.setLong(null, 0);
    }

    /**
     * The fragment in the central panel shows which screen is open; the waits below poll it after
     * each navigation step.
     */
    private static Fragment central(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    /**
     * Casts the found view to TextView, so an id for another view type fails with
     * ClassCastException and a missing id with NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void openNewsFromDrawer(MainActivity activity) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Menu.findItem looks up by item id, not by position, so 3 is the news entry's id.
        activity.onNavigationItemSelected(nav.getMenu().findItem(3));
        TestApp.waitFor(() -> central(activity) instanceof NewsListFragment);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next intent
     * started; with none left, getAction fails on null.
     */
    private static String nextUrl(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void startScreenPagesFiveNewestNewsAndRunsButtons() throws Exception {
        // A device has a browser for the web entries.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        // With this filter on the fake browser, VIEW intents for http and https resolve on the
        // shadow package manager.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        MainActivity activity = TestApp.launch();
        // Clears whatever launch started, so the first nextUrl call sees the Facebook click's
        // intent.
        shadowOf(activity).clearNextStartedActivities();
        ViewPager pager = activity.findViewById(R.id.WidgetNews);
        // The start fragment is kept now; its child fragment manager holds the pager's pages
        // below.
        Fragment start = central(activity);
        TestApp.waitFor(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagerIndicator).getVisibility());
        // Pages may be created in any order, so each page's "index" argument picks its slot; the
        // condition reruns until all five slots equal NEWEST_FIRST.
        String[] titles = new String[5];
        TestApp.waitFor(() -> {
            for (Fragment page : start.getChildFragmentManager().getFragments()) {
                titles[page.getArguments().getInt("index")] = text(page.getView(), R.id.newsTitle);
            }
            return Arrays.asList(titles).equals(NEWEST_FIRST);
        });

        activity.findViewById(R.id.startSocialFacebook).performClick();
        assertEquals("http://social.example/api/facebook?language=en", nextUrl(activity));
        activity.findViewById(R.id.startSocialGoogle).performClick();
        assertEquals("http://social.example/api/googleplus?language=en", nextUrl(activity));
        activity.findViewById(R.id.startSocialTwitter).performClick();
        assertEquals("http://social.example/api/twitter?language=en", nextUrl(activity));
        activity.findViewById(R.id.startSocialYoutube).performClick();
        assertEquals("http://videos.example/api/youtube?language=en", nextUrl(activity));

        GridView grid = activity.findViewById(R.id.buttonGridView);
        // Position 3 with id 3 is the catalogue tile; its address is expected to open in the
        // browser.
        grid.performItemClick(null, 3, 3); // catalogue, a web entry
        assertEquals("https://services.example/api/inform?language=en", nextUrl(activity));

        // The first child fragment need not be the page at index 0; only its own title is compared
        // with the detail.
        Fragment page = start.getChildFragmentManager().getFragments().get(0);
        String title = text(page.getView(), R.id.newsTitle);
        page.getView().performClick();
        TestApp.waitFor(() -> central(activity) instanceof NewsDetailFragment);
        assertEquals(title, text(central(activity).getView(), R.id.newsTitle));

        // Back returns to the start screen, whose views are looked up again because the old grid
        // may have been replaced.
        activity.onBackPressed();
        TestApp.waitFor(() -> activity.findViewById(R.id.buttonGridView) != null);
        ((GridView) activity.findViewById(R.id.buttonGridView)).performItemClick(null, 0, 0); // news
        TestApp.waitFor(() -> central(activity) instanceof NewsListFragment);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void newsListShowsNewsForLanguageAndLocationNewestFirstAndOpensDetail() throws Exception {
        // A German device in Hanover, within the region of a regional news item.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location hanover = new Location(LocationManager.GPS_PROVIDER);
        hanover.setLatitude(52.38);
        hanover.setLongitude(9.74);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, hanover);
        MainActivity activity = TestApp.launch();
        openNewsFromDrawer(activity);

        ListView list = activity.findViewById(R.id.newsListView);
        TestApp.waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((News) list.getAdapter().getItem(i)).getTitle());
        }
        // Five German counterparts of NEWEST_FIRST in the same order, then an item with an English
        // title and one for Hanover.
        assertEquals(Arrays.asList("Bremsen-Check-Tage im Mai", "Neue Partnerwerkstätten",
                "Originalteile: erst scannen, dann einbauen", "Update der Anhänger-Telematik",
                "Pannenhilfe im Winter", "Opening times over the holidays",
                "Tag der offenen Tür in der Werkstatt Hannover"), titles);
        String content = "Scannen Sie vor dem Einbau den Data-Matrix-Code auf der Verpackung mit der"
                + " Originalteile-Prüfung dieser App.";
        // Builds a fresh row for position 2 instead of reading a child of the list view, which may
        // not be laid out yet.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Originalteile: erst scannen, dann einbauen", text(row, R.id.newsTitle));
        // The list subtitle cuts the content after "Originalteile-Prüfung" and appends "...",
        // while the detail below shows it in full.
        assertEquals("Scannen Sie vor dem Einbau den Data-Matrix-Code auf der Verpackung mit der"
                + " Originalteile-Prüfung...", text(row, R.id.newsSubtitle));

        list.performItemClick(row, 2, 2);
        TestApp.waitFor(() -> central(activity) instanceof NewsDetailFragment);
        View detail = central(activity).getView();
        assertEquals("Originalteile: erst scannen, dann einbauen", text(detail, R.id.newsTitle));
        assertEquals(content, text(detail, R.id.newsSubtitle));
        // A German locale gives the date as day.month.year with dots.
        assertEquals("18.03.2024", text(detail, R.id.newsDate));
        ImageView image = detail.findViewById(R.id.newsImage);
        // The image is waited for with waitForDelayed rather than waitFor.
        TestApp.waitForDelayed(() -> image.getDrawable() != null);
    }

    @Test
    public void newsErrorsShowAndStartScreenReloadsWhenServerIsBack() throws Exception {
        // Binding port 0 yields a free port; closing the socket leaves nothing listening there
        // until StubServer.start(port) below.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        TestApp.useStub();
        // Every request to services.url now goes to the closed port and fails.
        System.setProperty("services.url", "http://127.0.0.1:" + port + "/api/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View errorImage = activity.findViewById(R.id.networkErrorImage);
        TestApp.waitFor(() -> errorImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.networkError).getVisibility());
        // While the error is shown, the news pager is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.WidgetNews).getVisibility());

        openNewsFromDrawer(activity);
        View list = central(activity).getView();
        TestApp.waitFor(() -> list.findViewById(R.id.networkError).getVisibility() == View.VISIBLE);
        // Once the list shows its error, its progress image is gone.
        assertEquals(View.GONE, list.findViewById(R.id.imageProgress).getVisibility());

        activity.onBackPressed();
        // The start screen is recreated after back, so its error image is looked up again and may
        // still be null at first.
        TestApp.waitFor(() -> activity.findViewById(R.id.networkErrorImage) != null
                && activity.findViewById(R.id.networkErrorImage).getVisibility() == View.VISIBLE);
        // The stub now listens on the same port; the pager must fill with no user action.
        StubServer back = StubServer.start(port);
        try {
            ViewPager pager = activity.findViewById(R.id.WidgetNews);
            TestApp.waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
            assertEquals(5, pager.getAdapter().getCount());
            // The error image turns INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.networkErrorImage).getVisibility());
        } finally {
            // Stopping the server and calling useStub again in finally keeps later tests off this
            // port.
            back.stop();
            TestApp.useStub();
        }
    }

    @Test
    public void startScreenLoadFailingInBackgroundIsRepeatedOnReturnOnly() throws Exception {
        TestApp.useStub();
        // A socket that is never accepted from holds the connection with no answer, so the first
        // load hangs.
        ServerSocket silent = new ServerSocket(0); // takes the request and never answers
        int port = silent.getLocalPort();
        System.setProperty("services.url", "http://127.0.0.1:" + port + "/api/");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity goes to the background while its load is still open.
        app.pause().stop();
        // Closing the socket ends the hanging request, so the load fails while the activity is
        // stopped.
        silent.close();
        View errorImage = app.get().findViewById(R.id.networkErrorImage);
        TestApp.waitFor(() -> errorImage.getVisibility() == View.VISIBLE);
        StubServer back = StubServer.start(port);
        try {
            // In the background the failed load is not retried (5 s); back in front it loads again.
            ViewPager pager = app.get().findViewById(R.id.WidgetNews);
            // Six seconds outlasts the 5 s named above by one second; waitFor runs every 100 ms in
            // that window.
            long sixSeconds = System.currentTimeMillis() + 6000;
            while (System.currentTimeMillis() < sixSeconds) {
                TestApp.waitFor(() -> true);
                Thread.sleep(100);
            }
            // A null adapter shows the stub, though reachable, was not asked again while stopped.
            assertNull(pager.getAdapter());
            // Moving back to the front is what makes the pager load.
            app.start().resume();
            TestApp.waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        } finally {
            back.stop();
            TestApp.useStub();
        }
    }
}
