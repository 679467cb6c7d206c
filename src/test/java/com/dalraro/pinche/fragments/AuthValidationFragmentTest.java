/*
 * Drives ValidationActivity's real-name form against the test server. open logs a mobile in,
 * stores the token, calls isDirty on the user repository, builds the screen and waits until either
 * the edit container or the success container is visible. The controller is kept in a static field
 * so that close can finish and destroy it, both in @After and mid-test. submit fills name and ID
 * number, taps submit and idles the main looper once. Local-check toasts are asserted right after
 * submit, while server answers are waited for with idleUntil.
 */
package com.dalraro.pinche.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.LoginActivity;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Real-name certification in ValidationActivity (the Me row "实名认证" starts it without a type). */
@RunWith(RobolectricTestRunner.class)
public class AuthValidationFragmentTest {

    private static ActivityController<ValidationActivity> screen;

    /** Fragments and presenters are process singletons: close the screen as the back key would. */
    @After
    public void close() {
        // open reassigns screen each time. When a test calls close itself and then reopens, this
        // @After pass closes the second screen.
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** Logs the user in and opens the screen once its state is loaded, as after MainActivity (which marks the user cache dirty). */
    static ActivityController<ValidationActivity> open(String mobile, Intent intent) {
        App app = (App) RuntimeEnvironment.getApplication();
        app.saveToken(TestSupport.SERVER.login(mobile));
        SPManager sp = SPManager.getInstance(app);
        // The result of isDirty is discarded here.
        UserDataRepository.getInstance(UserRemoteDataSource.getInstance(sp), UserLocalDataSource.getInstance(sp)).isDirty();
        screen = Robolectric.buildActivity(ValidationActivity.class, intent).setup();
        ValidationActivity a = screen.get();
        // Either container counts as loaded, because an already validated user opens straight on
        // the success view.
        assertTrue(TestSupport.idleUntil(() -> shown(a, R.id.container_edit) || shown(a, R.id.container_success), 10000));
        return screen;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void submit(Activity a, String name, String idsn) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idsn)).setText(idsn);
        a.findViewById(R.id.action_submit).performClick();
        // A single idle runs the work posted by the click, which is enough for local-check toasts
        // but not for the server reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "非法token" answer: the token is dropped and the login screen opened. */
    static void assertLoggedOut() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Polls the token, because the logout happens only after the server's answer arrives.
        assertTrue(TestSupport.idleUntil(() -> "missing".equals(app.getToken()), 10000));
        assertEquals("您的账号在别处登录,请检查重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent meRow() {
        return new Intent(RuntimeEnvironment.getApplication(), ValidationActivity.class);
    }

    @Test
    public void realNameIsSubmittedAndThenShownAsValidated() {
        ActivityController<ValidationActivity> c = open("13900000101", meRow());
        assertTrue(shown(c.get(), R.id.container_edit));
        submit(c.get(), "王小明", "44030419851120118x");
        assertTrue(TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(shown(c.get(), R.id.container_success));
        // Closes the first screen so the singleton fragments and presenters are released before
        // the same user reopens it.
        close();

        ActivityController<ValidationActivity> again = open("13900000101", meRow());
        assertTrue(shown(again.get(), R.id.container_success));
        assertFalse(shown(again.get(), R.id.container_edit));

        // After recreate, exactly one fragment must remain, and it must show the success state
        // again.
        again.recreate(); // a rotation: the restored form gets the presenter and is the only one
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
        assertTrue(TestSupport.idleUntil(() -> shown(again.get(), R.id.container_success), 10000));
    }

    @Test
    public void emptyFieldsWrongIdNumberAndRejectedToken() {
        ValidationActivity a = open("13900000102", meRow()).get();
        View alert = a.findViewById(R.id.iv_idsn_alert);
        // An empty name is refused with its own toast even though the ID number is one the server
        // later accepts.
        submit(a, "", "110105199003071239");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        submit(a, "王小明", "");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Clears the earlier identical toast so the next assertion cannot pass on stale text.
        ShadowToast.reset();
        // This number differs from the accepted one only in its last character. It gets the same
        // toast as an empty number and also shows iv_idsn_alert.
        submit(a, "王小明", "110105199003071238");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, alert.getVisibility());

        // A fresh login of the same mobile invalidates the stored token, so the valid submit ends
        // in the forced logout.
        TestSupport.SERVER.login("13900000102");
        submit(a, "王小明", "110105199003071239");
        assertLoggedOut();
    }
}
