/*
 * Launches the app in Robolectric the way the system would and reports which screen startup
 * reaches. Reading TestSupport.SERVER first runs TestSupport's static block, which points the
 * app's URL properties at the test server before any activity reads them. The launcher is resolved
 * from the manifest's launch intent and set up. The looper then runs until routed sees a started
 * activity or a non-splash fragment; a started activity is built and given another second. The
 * final screen's visible view tree is printed and its decor view is drawn to
 * target/start-screen.png.
 */
package com.dalraro.pinche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: README's start command runs this (mvn test -Dtest=StartApp). It starts the backend stand-in, launches the
 * manifest's launcher as the system would, waits until the splash has routed, prints the screen reached and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestSupport.SERVER.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage returns null when the manifest declares no launcher, and
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A final copy is needed because activity is reassigned below, and the lambda may only
        // capture an effectively final local.
        final Activity first = activity;
        // The boolean result is ignored, so after 15 seconds without routing the test goes on and
        // reports whatever screen is current.
        TestSupport.idleUntil(() -> routed(first), 15000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // A condition that never holds turns idleUntil into a plain one-second run of the
            // looper, giving the new screen time to finish its startup work.
            TestSupport.idleUntil(() -> false, 1000);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen reached: " + activity.getClass().getName());
        print(root, "");
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height from an unlaid-out view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /** The splash has routed when another screen was started or a fragment other than the splash shows. */
    private static boolean routed(Activity activity) {
        // peek leaves the intent queued, so start() can still take it with getNextStartedActivity.
        if (shadowOf(activity).peekNextStartedActivity() != null) {
            return true;
        }
        if (activity instanceof FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && !"splash".equals(f.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
