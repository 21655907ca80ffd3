package com.elvitro.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.activities.SplashActivity;
import com.elvitro.stubserver.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app as its users do (launcher activity first) against the stub server in stubs/. */
public final class TestApp {

    private TestApp() {
    }

    /** The stub server, started once: the app reads some of its addresses once, into statics. */
    public static StubServer server;

    /** Starts the stub server if needed and points the app's settings at it. */
    public static synchronized void useStub() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.pointAppAtThis();
    }

    /** Launches SplashActivity, waits until it opens MainActivity and starts that. */
    public static MainActivity launch() throws Exception {
        useStub();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Touches the screen where a finger lands on the middle of this view: down, then up. */
    public static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like waitFor, but lets 200 ms pass each round, for work that runs after a delay: Picasso
     * hands out its results in batches 200 ms apart, and the map renderer takes delayed steps.
     */
    public static void waitForDelayed(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it), letting a
     * frame's time pass each round so that pending layouts run.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            Thread.sleep(50);
        }
    }
}
