/*
 * Runs the publish screen end to end under Robolectric. A signed-in driver sets time, seats, start
 * and end places, a remark and waypoints, then publishes to the test server. The helpers click
 * views and drain the main looper, confirm bottom-sheet selectors shown as child fragments of the
 * page, build places with coordinates, and round-trip a text editor activity through
 * startActivityForResult. The first publish is refused until the server marks the driver
 * validated. The saved trip is then read back from the server so its fields can be checked.
 */
package com.dalraro.pinche.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.NormalActivityTest;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.widgets.JourneySeatsSelector;
import com.dalraro.pinche.widgets.JourneyTimeSelector;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 发布拼车 (publish.PublishActivity + PublishManned): a driver's trip with remark and waypoints. */
@RunWith(RobolectricTestRunner.class)
public class PublishMannedTest {

    /**
     * Drains the main looper after the click, so posted work such as showing dialogs and running
     * listener callbacks finishes before the caller's next assertion.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the page's child fragments for a live instance of the given sheet type, skipping
     * any being removed, and taps its confirm button. The sheet must already be showing, so call
     * this after the click that opens it. If no sheet is found, the test fails.
     */
    static void confirm(Fragment page, Class<? extends BottomSheetDialogFragment> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                click(((BottomSheetDialogFragment) f).getDialog().findViewById(R.id.confirm));
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Builds a place bean through NormalActivityTest and adds its longitude and latitude, which
     * the bean stores as strings.
     */
    static LoadingPlaceModel.PlaceBean place(String city, String name, String lon, String lat) {
        LoadingPlaceModel.PlaceBean place = NormalActivityTest.placeBean(city, name);
        place.setLongitude(lon);
        place.setLatitude(lat);
        return place;
    }

    /** Opens an editor from the form, types the text, submits, and hands its result back to the host. */
    static void edit(Activity host, View opener, Class<? extends Activity> editor, int field, String text) {
        click(opener);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // The opener must start exactly the expected editor class, or the test fails here.
        assertEquals(editor.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(editor, request.intent).setup().get();
        // Submit starts out disabled while the field is empty, and this checks that before any
        // text is typed.
        assertFalse(screen.findViewById(R.id.action_submit).isEnabled());
        ((EditText) screen.findViewById(field)).setText(text);
        click(screen.findViewById(R.id.action_submit));
        assertTrue(screen.isFinishing());
        // Feeding the editor's result code and intent back to the host delivers onActivityResult.
        // Robolectric does not pass results on its own between activities built separately.
        shadowOf(host).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void driverPublishesATripWithRemarkAndWaypoints() {
        // This phone number is the account. Saving its token into App before the activity is built
        // means the screen opens as this driver.
        String driver = "13800000151";
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(driver));
        PublishActivity host = Robolectric.buildActivity(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
        Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.publish_frameLayout);
        View form = page.getView();
        // Publishing an empty form must leave the activity open.
        click(form.findViewById(R.id.bn_publish));
        assertFalse(host.isFinishing());

        // Each selector is confirmed without touching its wheel, so it keeps its default value,
        // which for seats shows as 1 座.
        click(form.findViewById(R.id.tv_time));
        confirm(page, JourneyTimeSelector.class);
        click(form.findViewById(R.id.tv_seats));
        confirm(page, JourneySeatsSelector.class);
        assertEquals("1 座", ((TextView) form.findViewById(R.id.tv_seats)).getText().toString());
        NormalActivityTest.pick(host, R.id.tv_start_place, place("郑州市", "郑州站", "113.658", "34.745"));
        NormalActivityTest.pick(host, R.id.tv_end_place, place("洛阳市", "龙门石窟", "112.477", "34.557"));
        // Waits up to 5000 ms for the bottom bar to become visible, after both places are picked,
        // before the price is read.
        assertTrue(TestSupport.idleUntil(() -> form.findViewById(R.id.bottom).getVisibility() == View.VISIBLE, 5000));
        assertEquals("44", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        edit(host, form.findViewById(R.id.rl_words), PublishWordsActivity.class, R.id.et_remark, "不吸烟");
        edit(host, form.findViewById(R.id.rl_cross_points), PublishCrossPointsActivity.class, R.id.et_cross_points, "巩义");

        click(form.findViewById(R.id.bn_publish));
        // The first publish is refused with a toast asking for driver certification, and the
        // screen stays open.
        assertTrue(TestSupport.idleUntil(() -> "请先进行车主认证！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(host.isFinishing());
        // Once the test server marks this driver validated, the same form publishes and the
        // activity finishes.
        TestSupport.SERVER.setDriverValidated(driver, true);
        click(form.findViewById(R.id.bn_publish));
        assertTrue(TestSupport.idleUntil(host::isFinishing, 5000));
        // Reads back the driver's own trips and takes the first entry to check that the remark,
        // waypoints, price and seats reached the server.
        JsonObject trip = Fixtures.post("driver/departure", "action", "show_mine", "token", Fixtures.token(driver))
                .getAsJsonObject("result").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("不吸烟", trip.get("description").getAsString());
        assertEquals("巩义", trip.get("points").getAsString());
        assertEquals(44, trip.get("price").getAsInt());
        assertEquals(1, trip.get("init_seats").getAsInt());
    }
}
