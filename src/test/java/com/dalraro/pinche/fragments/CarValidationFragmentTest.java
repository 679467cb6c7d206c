/*
 * Drives the car-owner form of ValidationActivity under Robolectric, with no real activity stack:
 * each test opens the form for one mobile with validation type 2, fills the name and ID fields,
 * and walks the pickers the form starts. Each picker screen is built by hand from the Intent the
 * form started, and its result is fed back with receiveResult. Every click idles the main looper
 * so dialogs, toasts and starts posted by the click exist before the next check. The first test
 * follows the full path to the success toast and panel. The second checks the order of the
 * empty-field prompts, a rejected short plate, submit opening the next missing picker, and logout
 * after the server logs the same mobile in again.
 */
package com.dalraro.pinche.fragments;

import static com.dalraro.pinche.fragments.AuthValidationFragmentTest.assertLoggedOut;
import static com.dalraro.pinche.fragments.AuthValidationFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.CarBrandSelectorActivity;
import com.dalraro.pinche.activities.CarNumberActivity;
import com.dalraro.pinche.activities.ValidationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car-owner validation in ValidationActivity (type 2, as the Me row "车主认证" and the driver's publish prompt start it). */
@RunWith(RobolectricTestRunner.class)
public class CarValidationFragmentTest {

    /**
     * Set by open and read by close; every test must call open first or close has no activity to
     * tear down.
     */
    private static ActivityController<ValidationActivity> screen;

    @After
    public void close() {
        // finish comes first so the activity is already finishing when the lifecycle steps destroy
        // it.
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /**
     * Builds the car-owner Intent and passes it with the mobile to
     * AuthValidationFragmentTest.open; the controller it returns is kept in screen for close.
     */
    private static ValidationActivity open(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidationActivity.class);
        intent.putExtra(ValidationActivity.VALIDATION_TYPE, 2);
        screen = AuthValidationFragmentTest.open(mobile, intent);
        return screen.get();
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * TextView whose text matches exactly; null means no match anywhere under v, so callers can
     * poll it until a list row appears.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Idling after the click runs the work it posted, so the dialog, toast or started activity is
     * present when the caller looks.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty string leaves a field blank, which the second test uses to reach the ID-number
     * prompt.
     */
    private static void fill(Activity a, String name, String idsn) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idsn)).setText(idsn);
    }

    /** Opens the plate screen the form started and saves the given suffix; returns it for a result check. */
    private static CarNumberActivity plate(ValidationActivity a, String suffix) {
        // Pops the newest result-start; the caller must have triggered CarNumberActivity just
        // before, or the class check fails.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CarNumberActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the started Intent so the plate screen sees the same extras the form sent.
        CarNumberActivity numbers = Robolectric.buildActivity(CarNumberActivity.class, started.intent).setup().get();
        // Opens the province dialog and confirms its default; the first test shows this yields the
        // 豫A prefix.
        click(numbers, R.id.car_number_selector);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) numbers.findViewById(R.id.car_number_last)).setText(suffix);
        shadowOf(numbers).clickMenuItem(R.id.action_save);
        // Only a finishing plate screen has a result to deliver; a rejected suffix keeps it open,
        // so nothing reaches the form.
        if (numbers.isFinishing()) {
            shadowOf(a).receiveResult(started.intent, shadowOf(numbers).getResultCode(), shadowOf(numbers).getResultIntent());
        }
        // Returned so the caller can check the toast and a missing result intent after a
        // rejection.
        return numbers;
    }

    @Test
    public void carOwnerPicksPlateBrandModelAndColourAndSubmits() {
        ValidationActivity a = open("13900000201");
        fill(a, "李四", "110105199003071239");
        click(a, R.id.rl_car_number);
        // A lowercase suffix comes back uppercased after the confirmed prefix: "b1234" shows as
        // "豫A B1234".
        plate(a, "b1234");
        assertEquals("豫A B1234", ((TextView) a.findViewById(R.id.tv_car_number)).getText().toString());

        click(a, R.id.rl_car_brand);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        CarBrandSelectorActivity brands = Robolectric.buildActivity(CarBrandSelectorActivity.class, started.intent).setup().get();
        View root = brands.getWindow().getDecorView();
        // The brand list loads asynchronously, so the test polls for a known brand row for up to
        // 10 s.
        assertTrue(TestSupport.idleUntil(() -> find(root, "奥迪") != null, 10000));
        ((EditText) brands.findViewById(R.id.et_search)).setText("本");
        // Typing "本" filters the list: the unmatched brand disappears and 本田 stays.
        assertTrue(TestSupport.idleUntil(() -> find(root, "奥迪") == null && find(root, "本田") != null, 5000));
        // Tapping a brand lists its models; tapping a model finishes the selector with the
        // combined "brand model" text.
        find(root, "本田").performClick();
        assertTrue(TestSupport.idleUntil(() -> find(root, "本田 雅阁") != null, 10000));
        find(root, "本田 雅阁").performClick();
        assertTrue(brands.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("本田 雅阁", ((TextView) a.findViewById(R.id.tv_car_brand)).getText().toString());

        click(a, R.id.rl_car_color);
        // Position 1 of the colour dialog's list is 黑色.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.color_listView)).performItemClick(1);
        assertEquals("黑色", ((TextView) a.findViewById(R.id.tv_car_color)).getText().toString());

        click(a, R.id.action_submit);
        // Submit goes to the server, so the success toast is polled rather than read at once.
        assertTrue(TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(shown(a, R.id.container_success));
    }

    @Test
    public void emptyFieldsOpenTheirPickersWrongPlateAndRejectedToken() {
        ValidationActivity a = open("13900000202");
        // The prompts come in field order: name, then ID number, then plate.
        click(a, R.id.action_submit);
        assertEquals("车主姓名不能为空！", ShadowToast.getTextOfLatestToast());
        fill(a, "李四", "");
        click(a, R.id.action_submit);
        assertEquals("车主身份证号不能为空！", ShadowToast.getTextOfLatestToast());
        fill(a, "李四", "110105199003071239");
        click(a, R.id.action_submit);
        // The plate prompt also starts CarNumberActivity, which the next plate call picks up
        // without another click.
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // B123 is shorter than the accepted B1234, so the plate screen toasts the format error and
        // stays open.
        CarNumberActivity numbers = plate(a, "B123");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(numbers).getResultIntent());
        // The rejected screen delivered nothing, so the plate picker is reopened by hand.
        click(a, R.id.rl_car_number);
        plate(a, "B1234");

        click(a, R.id.action_submit);
        // With the brand missing, submit starts the brand selector instead of sending the form.
        IntentForResult brand = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CarBrandSelectorActivity.class.getName(), brand.intent.getComponent().getClassName());
        // The result is built directly with the car_brand and car_type extras and
        // CAR_BRAND_RESULT_CODE, skipping the list.
        Intent picked = new Intent().putExtra("car_brand", "大众").putExtra("car_type", "朗逸");
        shadowOf(a).receiveResult(brand.intent, CarBrandSelectFragment.CAR_BRAND_RESULT_CODE, picked);
        // With only the colour missing, submit shows the colour dialog.
        click(a, R.id.action_submit);
        ListView colours = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.color_listView);
        assertNotNull(colours);
        shadowOf(colours).performItemClick(0);

        // Drops Intents queued by earlier steps, so only what the final submit starts remains for
        // assertLoggedOut.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Logging the same mobile in again on the server leaves the form's token refused, so the
        // submit below logs the app out.
        TestSupport.SERVER.login("13900000202");
        click(a, R.id.action_submit);
        assertLoggedOut();
    }
}
