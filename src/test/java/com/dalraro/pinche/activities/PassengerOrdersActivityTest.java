/*
 * Drives PassengerOrdersActivity under Robolectric against the test server. Each test first
 * creates orders with the helpers shared from PassengerOrderActivityTest and the post fixture,
 * then opens the screen and waits with TestSupport.idleUntil until the asynchronous loads reach
 * its pages. The screen's ViewPager pages are found by index in the support fragment manager:
 * index 0 is read as the current orders and index 1 as the history. Intents started by taps are
 * taken from the shadow activity and built into new activities by hand, because Robolectric
 * records started activities without launching them.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.Fixtures.post;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.grab;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.idle;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.loginPassenger;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.paid;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.publish;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.row;
import static com.dalraro.pinche.activities.PassengerOrderActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The passenger's "my orders": current and history pages, deleting an ungrabbed request, a rejected token. */
@RunWith(RobolectricTestRunner.class)
public class PassengerOrdersActivityTest {

    /** Home's "orders" button; the app's fragments are singletons, so only one test may start MainActivity. */
    private static PassengerOrdersActivity openFromHome() {
        // MainActivity is fully set up and idle(300) lets its startup work run before the tap. The
        // recorded intent is checked to target PassengerOrdersActivity and then reused, so the
        // screen opens with exactly the extras home passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(R.id.orders_container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PassengerOrdersActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PassengerOrdersActivity.class, next).setup().get();
    }

    /**
     * Builds the screen with no intent from home, for the tests that must not start MainActivity
     * because of the singleton rule above.
     */
    private static PassengerOrdersActivity open() {
        return Robolectric.buildActivity(PassengerOrdersActivity.class).setup().get();
    }

    private static View page(PassengerOrdersActivity activity, int index) {
        // This relies on the fragment manager listing the pager's fragments in page order. getView
        // stays null until that fragment has created its view.
        Fragment f = activity.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    @Test
    public void currentAndHistoryPagesFollowTheOrderState() {
        // Sets up one order in each state: published and ungrabbed, grabbed by a driver, deleted
        // with flag 0, and paid then arrival-confirmed. The assertions expect the first two on the
        // current page and the last two in the history.
        String token = loginPassenger("13800000021");
        publish(token, "二七广场", "鼓楼");
        grab(publish(token, "火车站", "清明上河园"), "13900000021");
        int cancelled = publish(token, "紫荆山", "龙亭");
        post("passenger/order", "action", "delete", "token", token, "order_id", "" + cancelled, "flag", "0");
        int done = paid(token, "如意湖", "13900000022");
        post("passenger/order", "action", "arrive_confirm", "token", token, "order_id", "" + done);
        PassengerOrdersActivity activity = openFromHome();
        // Waiting for "确认车单" makes the reads below see the loaded list rather than the empty
        // layout.
        assertTrue(TestSupport.idleUntil(() -> texts(page(activity, 0)).contains("确认车单"), 10000));
        String current = texts(page(activity, 0));
        // The "郑州市·" prefix and the trailing "|" show how a current row renders its departure. The
        // deleted and the completed order must not show on this page.
        assertTrue(current, current.contains("郑州市·二七广场|") && current.contains("取消车单") && !current.contains("紫荆山")
                && !current.contains("如意湖"));
        // The order_wan tab must move the pager to page 1 before the history is read.
        activity.findViewById(R.id.order_wan).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(TestSupport.idleUntil(() -> texts(page(activity, 1)).contains("已完成"), 10000));
        String history = texts(page(activity, 1));
        assertTrue(history, history.contains("紫荆山") && history.contains("如意湖") && !history.contains("二七广场"));
        // Opens both a deleted and a completed order from the history. In either case the detail
        // screen must keep its confirm button bt_details_sure gone.
        for (String place : new String[]{"紫荆山", "如意湖"}) {
            row(page(activity, 1), place).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop gets
            // the one started by its own tap.
            PassengerOrderActivity detail = Robolectric.buildActivity(PassengerOrderActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertTrue(TestSupport.idleUntil(() -> texts(detail.findViewById(R.id.frameLayout)).contains(place), 10000));
            assertEquals(place, View.GONE, detail.findViewById(R.id.bt_details_sure).getVisibility());
        }
    }

    @Test
    public void anUngrabbedRowAsksBeforeDeleting() {
        String token = loginPassenger("13800000023");
        publish(token, "曼哈顿", "鼓楼");
        // A second ungrabbed request, kept aside so it can be deleted on the server while its row
        // is still on screen.
        int stale = publish(token, "大学路", "鼓楼");
        PassengerOrdersActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(page(activity, 0), "大学路") != null, 10000));
        // A tap on an ungrabbed row shows a confirm dialog instead of opening details; ll_sure is
        // its confirm button.
        row(page(activity, 0), "曼哈顿").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("还没有车主抢单，您要删除该条车单吗？"));
        dialog.findViewById(R.id.ll_sure).performClick();
        assertTrue(TestSupport.idleUntil(() -> "车单已取消".equals(ShadowToast.getTextOfLatestToast())
                && row(page(activity, 0), "曼哈顿") == null, 10000));
        // Null proves the confirmed tap only deleted the order and started no detail screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Deletes 大学路 behind the screen's back, so the screen's own delete request fails and the
        // failure toast is expected.
        post("passenger/order", "action", "delete", "token", token, "order_id", "" + stale, "flag", "0");
        row(page(activity, 0), "大学路").performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ll_sure).performClick();
        assertTrue(TestSupport.idleUntil(() -> "订单取消失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aRejectedTokenLogsOut() {
        loginPassenger("13800000024");
        // Logging the same mobile in again issues a new token, so the token stored by
        // loginPassenger is rejected when the screen loads.
        TestSupport.SERVER.login("13800000024");
        open();
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.showedToast("您的账号在别出登录,请检查重新登录！"), 10000));
        assertTrue(TestSupport.idleUntil(() -> {
            // peekNextStartedActivity leaves the intent in place across polls. It is read from the
            // application's shadow rather than the activity's.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        // After the forced logout the App reports its token as "missing".
        assertEquals("missing", ((App) RuntimeEnvironment.getApplication()).getToken());
    }
}
