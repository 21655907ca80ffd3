/*
 * Robolectric tests of the app's first screens, each launching MainActivity through TestApp: the
 * partner database copied into the app's data folder, the GPS dialog offered with GPS off, the
 * disclaimer dialog that must be agreed to, and drawer entries opening screens that Back then
 * unwinds. Which screen shows is read from the fragment in the central panel. A second activity
 * built in the same test sees what the first one stored, which is how the once-only dialogs are
 * checked.
 */
package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.fragments.AboutFragment;
import com.elvitro.services.ui.fragments.DisclaimerFragment;
import com.elvitro.services.ui.fragments.NewsListFragment;
import com.elvitro.services.ui.fragments.StartFragment;
import com.elvitro.services.ui.fragments.WebViewFragment;

import java.io.File;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, disclaimer, drawer menu, about. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Null when no fragment has been added to the central panel, so the instanceof checks then
     * fail.
     */
    private static Fragment central(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    /**
     * Calls the activity's selection handler with the menu item of that id, as a drawer tap does,
     * without opening the drawer; the wait that follows lets the resulting fragment change run
     * before the caller inspects the screen.
     */
    private static void tapDrawer(MainActivity activity, int id) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        TestApp.waitFor(() -> true);
    }

    @Test
    public void splashCopiesDatabaseAndOpensStartScreen() throws Exception {
        MainActivity activity = TestApp.launch();
        // A non-zero length shows the database was written under the app's data folder before the
        // start screen was checked.
        File db = new File(activity.getApplicationInfo().dataDir + "/databases/partners.sqlite");
        assertTrue(db.length() > 0);
        assertTrue(central(activity) instanceof StartFragment);
        assertNotNull(activity.findViewById(R.id.my_toolbar));
    }

    @Test
    public void gpsDialogOfferedOnceWhenGpsIsOff() throws Exception {
        // Location permission granted but the GPS provider off is the case in which the dialog is
        // expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = TestApp.launch();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GPS Dialog"));
        // Built in the same test, this activity sees what the first stored, so no dialog here
        // means the offer is made once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("GPS Dialog"));
    }

    @Test
    public void disclaimerShowsUntilAgreedThenScreenShowsDate() throws Exception {
        // Agreed at 20 o'clock local time, whatever the hour here.
        TimeZone zone = TimeZone.getDefault();
        // Picks the offset that makes local time 20 o'clock: at UTC hour 3, (20 - 3 + 36) % 24 -
        // 12 gives -7, local 20 the day before; at UTC hour 22 it gives -2. Adding 36 keeps the
        // sum positive before the modulo, and results stay in -12..11, all valid offsets.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((20 - hour + 36) % 24 - 12)));
        try {
            agreeToDisclaimerAtEightPm();
        } finally {
            // Restores the zone in all cases, as the default is shared by every later test in this
            // JVM.
            TimeZone.setDefault(zone);
        }
    }

    private void agreeToDisclaimerAtEightPm() throws Exception {
        MainActivity activity = TestApp.launch();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Looked up by tag; it must not be cancelable, so Back or a tap outside cannot dismiss it.
        android.support.v4.app.DialogFragment dialog =
                (android.support.v4.app.DialogFragment) fm.findFragmentByTag("Disclaimer Dialog");
        assertNotNull(dialog);
        assertFalse(dialog.isCancelable());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> true);

        // A fresh activity must not show the dialog once the agreement is stored.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("Disclaimer Dialog"));
        tapDrawer(again, 16);
        assertTrue(central(again) instanceof DisclaimerFragment);
        String accepted = ((TextView) again.findViewById(R.id.textViewDisclaimerAcceptedOn)).getText().toString();
        // Expects the label, a space, a day.month.year date and an hour of 20, or 21 if the hour
        // turns while the test runs.
        assertTrue(accepted, accepted.startsWith(again.getString(R.string.disclaimer_accepted) + " ")
                && accepted.matches(".* \\d\\d\\.\\d\\d\\.\\d{4} (20|21):\\d\\d"));
    }

    @Test
    public void drawerListsEntriesAndOpensScreens() throws Exception {
        MainActivity activity = TestApp.launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Fifteen entries, with the about entry under item id 15.
        assertEquals(15, menu.size());
        assertEquals(activity.getString(R.string.menu_about), menu.findItem(15).getTitle());
        // Opening a screen from the drawer must add exactly one back stack entry.
        int backStack = activity.getSupportFragmentManager().getBackStackEntryCount();
        tapDrawer(activity, 3);
        assertTrue(central(activity) instanceof NewsListFragment);
        assertEquals(backStack + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        tapDrawer(activity, 15);
        assertTrue(central(activity) instanceof AboutFragment);
        TextView about = activity.findViewById(R.id.textViewAbout);
        assertTrue(about.getText().length() > 0);
        assertNotNull(about.getMovementMethod());

        tapDrawer(activity, 8);
        assertTrue(central(activity) instanceof WebViewFragment);
        // The web entry loads the expected base address with a value appended last, so only the
        // prefix is compared.
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://services.example/api/brakecalc?bc_header=0&language="));

        // With the drawer open, Back only closes it and the web screen stays; with it closed, Back
        // pops the stack to the about screen.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertTrue(central(activity) instanceof WebViewFragment);
        drawer.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        TestApp.waitFor(() -> true);
        assertTrue(central(activity) instanceof AboutFragment);
    }
}
