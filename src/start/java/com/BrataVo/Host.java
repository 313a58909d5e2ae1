package com.BrataVo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.radioservice.BassService;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import stubs.StationsServer;

/**
 * Runs the app in Robolectric the way Android would: the launcher activity from the manifest,
 * with the stations stand-in server up. Robolectric only records startService and stopService,
 * and destroys no finished activity, so the host's part is done here: one BassService instance
 * is created on the first start, later starts are startCommands on it, a stop destroys it, and
 * a finished home screen is destroyed.
 */
public class Host {
    public ActivityController<HomeActivityNew> home;
    public ServiceController<BassService> player;

    public HomeActivityNew start() throws Exception {
        StationsServer.start();
        home = Robolectric.buildActivity(HomeActivityNew.class).setup();
        run(1000);
        return home.get();
    }

    /**
     * Ends the home screen once it has finished, and does the host's part of each startService and
     * stopService recorded so far.
     */
    public void pump() {
        if (home != null && home.get().isFinishing() && !home.get().isDestroyed()) {
            home.pause().stop().destroy();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (player == null) {
                player = Robolectric.buildService(BassService.class, intent).create();
            }
            player.withIntent(intent).startCommand(0, 1);
        }
        while (app.getNextStoppedService() != null) {
            if (player != null) {
                player.destroy();
                player = null;
            }
        }
    }

    /** Lets millis of app time pass on the main looper while the background threads work. */
    public void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Runs the app until the condition holds; fails after 20 s of real time. */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            step();
        }
    }

    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        pump();
        Thread.sleep(10);
    }
}
