/*
 * Starts LoginActivity from the manifest's launch intent and follows where its splash routes under
 * different TestSupport.SERVER update replies. The welcome flag and token saved on App before
 * launch decide whether the welcome fragment, the login fragment or MainActivity comes next. In
 * the last test, the update reply makes the splash show a MaterialDialog with the update text.
 */
package com.dalraro.pinche.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start job: splash and update check, then welcome, phone login, MainActivity or the forced update. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Using the real launch intent gives the activity the same action and categories as a start
     * from the home screen; the cast fails if the launcher is another class.
     */
    static LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /**
     * A fragment that is added but hidden counts as not visible, as does a missing one.
     */
    static boolean visible(LoginActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void firstRunShowsWelcomeThenPhoneLogin() {
        TestSupport.SERVER.setUpdate(0, "", null, 0);
        LoginActivity activity = launch();
        // Welcome appears because this test never called setWelcome, and Robolectric gives each
        // test a fresh application.
        assertTrue(TestSupport.idleUntil(() -> visible(activity, "welcome"), 10000));
        activity.findViewById(R.id.bn_welcome).performClick();
        assertTrue(TestSupport.idleUntil(() -> visible(activity, "login"), 5000));
        // Passing the welcome screen clears the App flag, so later launches skip it.
        assertFalse(((App) activity.getApplication()).getWelcome());
        assertNotNull(activity.findViewById(R.id.bn_code));
    }

    @Test
    public void savedTokenOpensMainWithHomeTab() {
        TestSupport.SERVER.setUpdate(0, "", null, 0);
        App app = (App) RuntimeEnvironment.getApplication();
        app.setWelcome();
        app.saveToken(TestSupport.SERVER.login("13800000001"));
        LoginActivity activity = launch();
        // peek is used inside the condition so the intent stays queued for getNextStartedActivity
        // on the next line.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The short idle lets MainActivity commit its first tab fragment before the check.
        TestSupport.idleUntil(() -> false, 300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).isVisible());
        assertNotNull(main.findViewById(R.id.home_publich_passenger));
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialog() {
        TestSupport.SERVER.setUpdate(99, "修复了若干问题", null, 1);
        LoginActivity activity = launch();
        assertTrue(TestSupport.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog
                    && ((MaterialDialog) dialog).getContentView().getText().toString().contains("修复了若干问题");
        }, 10000));
        // The forced update must keep the splash from moving on to the welcome fragment.
        assertFalse(visible(activity, "welcome"));
    }
}
