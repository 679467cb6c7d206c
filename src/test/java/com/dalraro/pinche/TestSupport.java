package com.dalraro.pinche;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Starts the backend stand-in once per class loader and points the app's URL settings at it. */
public final class TestSupport {
    public static final BackendServer SERVER = BackendServer.start();

    static {
        System.setProperty("pinche.base_url", SERVER.baseUrl());
        System.setProperty("pinche.update_url", SERVER.updateUrl());
        System.setProperty("pinche.geocode_url", SERVER.geocodeUrl());
    }

    private TestSupport() {
    }

    /** Runs the main looper (and lets background work go on) until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
