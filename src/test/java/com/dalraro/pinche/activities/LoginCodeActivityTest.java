/*
 * Covers phone and SMS-code login end to end against TestSupport.SERVER, whose smsCode and tokenOf
 * expose the code the app asked for and the token it should end up with. shows and has search the
 * whole window for an exact text while moving the looper clock, so Snackbar messages that animate
 * in are found. The tests wait for smsCode to become non-null before typing a code, because the
 * SMS request runs in the background. The logout test makes the saved token stale by logging in a
 * second time for the same phone.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.TestSupport.SERVER;
import static com.dalraro.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Phone + SMS code login (PhoneinFragment, LoginCodeActivity/LoginFragment) and the forced logout on "非法token". */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    /** Runs the main looper with the clock moving (Snackbars animate) until some view shows the text. */
    static boolean shows(Activity activity, String text) {
        // Each pass also moves the clock 100 ms, so the 5-second limit covers both wall time for
        // server replies and animation time.
        return idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return has(activity.getWindow().getDecorView(), text);
        }, 5000);
    }

    private static boolean has(View view, String text) {
        // Only a TextView whose whole text equals the target matches; one that merely contains it
        // does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void phoneAndSmsCodeLogInToMain() {
        String phone = "13900000041";
        SERVER.setUpdate(0, "", null, 0);
        LoginActivity login = LoginActivityTest.launch();
        assertTrue(idleUntil(() -> LoginActivityTest.visible(login, "welcome"), 10000));
        login.findViewById(R.id.bn_welcome).performClick();
        assertTrue(idleUntil(() -> LoginActivityTest.visible(login, "login"), 5000));
        login.findViewById(R.id.bn_code).performClick();
        assertTrue(shows(login, "手机号不能为空"));
        // The empty-phone check must stop before any screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bn_code).performClick();
        // The code screen is started right after the tap, before the server has answered, hence
        // the separate wait on smsCode.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("phone"));
        assertTrue(idleUntil(() -> SERVER.smsCode(phone) != null, 5000));
        ActivityController<LoginCodeActivity> ctl = Robolectric.buildActivity(LoginCodeActivity.class, next).setup();
        ctl.recreate(); // a rotation before the code is typed: the restored form alone logs in
        LoginCodeActivity code = ctl.get();
        // After recreate the restored form fragment is the only one, so onCreate did not stack a
        // second copy on top of it.
        assertEquals(1, code.getSupportFragmentManager().getFragments().size());
        ((EditText) code.findViewById(R.id.et_captcha)).setText(SERVER.smsCode(phone));
        code.findViewById(R.id.bn_submit).performClick();
        assertTrue(idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null, 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SERVER.tokenOf(phone), ((App) code.getApplication()).getToken());
        // Both LoginActivity and the code screen finish, so back from MainActivity does not return
        // to them.
        assertTrue(login.isFinishing() && code.isFinishing());
        ctl.pause().stop().destroy();
    }

    @Test
    public void emptyCodeCountdownAndWrongCode() {
        String phone = "13900000042";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("phone", phone);
        ActivityController<LoginCodeActivity> ctl = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup();
        LoginCodeActivity code = ctl.get();
        Button resend = code.findViewById(R.id.action_code);
        // The countdown starts when the screen opens, showing a seconds count while the button
        // refuses clicks.
        assertTrue(resend.getText().toString().matches("\\d+秒"));
        assertFalse(resend.isClickable());

        code.findViewById(R.id.bn_submit).performClick();
        assertTrue(shows(code, "验证码不能为空"));

        // Still locked at 55 seconds and reset after 6 more, so the countdown ends after 55 and by
        // 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("获取验证码", resend.getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        assertTrue(idleUntil(() -> SERVER.smsCode(phone) != null, 5000));
        // After a resend the button is disabled rather than made unclickable, and another 61
        // seconds enables it again.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());

        // Chooses a code that always differs from the one the server issued.
        String wrong = SERVER.smsCode(phone).equals("123456") ? "654321" : "123456";
        ((EditText) code.findViewById(R.id.et_captcha)).setText(wrong);
        code.findViewById(R.id.bn_submit).performClick();
        assertTrue(shows(code, "验证码错误"));
        assertNull(shadowOf(code).getNextStartedActivity());
        ctl.pause().stop().destroy();
    }

    @Test
    public void rejectedTokenLogsOutToLoginActivity() {
        String phone = "13900000043";
        SERVER.setUpdate(0, "", null, 0);
        App app = (App) RuntimeEnvironment.getApplication();
        app.setWelcome();
        String token = SERVER.login(phone);
        app.saveToken(token);
        // The second login issues a new token, so the one saved on App no longer matches the
        // server's.
        assertNotEquals(token, SERVER.login(phone));
        LoginActivity login = LoginActivityTest.launch();
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((RadioButton) main.findViewById(R.id.home_publich_car)).setChecked(true);
        idleUntil(() -> false, 100);
        main.findViewById(R.id.rr_my_order).performClick();
        OwnerGrabOrderActivity orders = Robolectric.buildActivity(OwnerGrabOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Both must happen: App's token becomes "missing" and the orders screen finishes.
        assertTrue(idleUntil(() -> "missing".equals(app.getToken()) && orders.isFinishing(), 5000));
        assertEquals("您的账号在别处登录,请检查重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // MainActivity finishes too and starts LoginActivity, so the user lands back on login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
