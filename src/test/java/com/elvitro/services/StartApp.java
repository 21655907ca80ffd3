/*
 * Runs the app once from its launcher activity against the stub server and prints its main screen
 * to standard output. The drawer's entry titles come first, then every non-empty text under the
 * toolbar and the central panel, found by walking the visible view tree depth first.
 */
package com.elvitro.services;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.services.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app from SplashActivity in Robolectric against the
 * stub server, waits for MainActivity and prints what its main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.launch();
        TestApp.waitFor(() -> activity.findViewById(R.id.centralPanel) != null);
        // One more looper round, so that layouts and posts queued by the first screen have run
        // before its texts are read.
        TestApp.waitFor(() -> true);
        StringBuilder out = new StringBuilder("\n=== Main screen ===\n");
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        out.append("Drawer entries:\n");
        for (int i = 0; i < menu.size(); i++) {
            out.append("  - ").append(menu.getItem(i).getTitle()).append('\n');
        }
        out.append("Screen texts:\n");
        appendTexts(activity.findViewById(R.id.my_toolbar), out);
        appendTexts(activity.findViewById(R.id.centralPanel), out);
        System.out.println(out);
    }

    private static void appendTexts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so neither it nor its children are printed.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are skipped, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
