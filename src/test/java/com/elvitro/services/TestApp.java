package com.elvitro.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
