/*
 * Hosts OrderFragment in a bare FragmentActivity for a user who has orders both as a passenger and
 * as a driver. Each test follows a tap from a tab's unfinished list to the NormalActivity status
 * page and on to its row. grab marks the driver validated on the test server before posting the
 * grab. openStatus is the shared walk: wait for exactly one unfinished order, tap it, check the
 * "carOrderStaus" type extra, build the status activity from the intent, wait for one status row
 * and click it. The passenger tab is found by its layout id; the car tab by a "type" argument of
 * "car" after rb_car is tapped.
 */
package com.dalraro.pinche.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.NormalActivity;
import com.dalraro.pinche.activities.NotificationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的订单 (fragment/OrderFragment, hosted by nothing in the tree): passenger and driver tabs, then 车单状态. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    static void grab(String driver, int request) {
        // The validation flag must be set on the server before the grab is posted.
        TestSupport.SERVER.setDriverValidated(driver, true);
        Fixtures.post("driver/order", "action", "grab", "token", Fixtures.token(driver), "order_id", String.valueOf(request));
    }

    /** Taps the only unfinished order of a tab and returns the status page it opens, once loaded. */
    static NormalActivity openStatus(FragmentActivity host, Fragment tab) {
        ListView unfinished = tab.getView().findViewById(R.id.order_head_listView);
        // Waits for exactly one order; a second unfinished order would make the wait time out.
        assertTrue(TestSupport.idleUntil(() -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 1, 5000));
        // Calls performClick on the row view itself rather than performItemClick. The test
        // therefore relies on the adapter setting a click listener on each row view.
        unfinished.getAdapter().getView(0, null, unfinished).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("carOrderStaus", intent.getStringExtra("type"));
        NormalActivity status = Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) status.findViewById(R.id.findCar_listView)).getRefreshableView();
        // The count leaves out the headers and footers of the pull-to-refresh list, so exactly one
        // status row must load.
        assertTrue(TestSupport.idleUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1, 5000));
        int first = rows.getHeaderViewsCount();
        // What this row click does differs by tab. On the passenger tab it starts
        // NotificationActivity; on the car tab it only shows a toast.
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        return status;
    }

    @Test
    public void tabsListMyOrdersAndOpenTheirStatus() {
        // Each user requests a ride and the other grabs it, so me ends up with one unfinished
        // order on each tab.
        String me = "13800000161", other = "13800000162";
        int mine = Fixtures.request(me, 1);
        grab(other, mine);
        grab(me, Fixtures.request(other, 2));
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(me));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commitNow();
        // Pumps the looper for 100 ms so the tabs can start loading.
        TestSupport.idleUntil(() -> false, 100);

        Fragment passengerTab = host.getSupportFragmentManager().findFragmentById(R.id.order_fragment_id);
        NormalActivity status = openStatus(host, passengerTab);
        Intent detail = shadowOf(status).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries fragment_type 2 and the request id, as a string, under
        // key_order_id.
        assertEquals(2, detail.getIntExtra("fragment_type", 0));
        assertEquals(String.valueOf(mine), detail.getStringExtra("key_order_id"));

        host.findViewById(R.id.rb_car).performClick();
        TestSupport.idleUntil(() -> false, 100);
        Fragment carTab = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped through the null check. If several fragments
            // match, the last one wins.
            if ("car".equals(f.getArguments() == null ? null : f.getArguments().getString("type"))) carTab = f;
        }
        openStatus(host, carTab);
        // The passenger has not yet confirmed this driver's grab, so tapping the status row only
        // shows the waiting toast.
        assertEquals("请等待乘客确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDriversStatusPageTellsThatThePassengerHasPaid() {
        String me = "13800000163", passenger = "13800000164";
        int request = Fixtures.request(passenger, 1);
        TestSupport.SERVER.setDriverValidated(me, true);
        // passenger_confirm needs the grab's own order_id from the result. markPaid, by contrast,
        // takes the request id and must report success.
        int grab = Fixtures.post("driver/order", "action", "grab", "token", Fixtures.token(me), "order_id", String.valueOf(request))
                .getAsJsonObject("result").get("order_id").getAsInt();
        Fixtures.post("driver/order", "action", "passenger_confirm", "token", Fixtures.token(passenger),
                "order_id", String.valueOf(grab), "status", "1");
        assertTrue(TestSupport.SERVER.markPaid(request));
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(me));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commitNow();
        // Switches to the car tab right after commitNow without idling first; the 100 ms pump that
        // follows lets it load.
        host.findViewById(R.id.rb_car).performClick();
        TestSupport.idleUntil(() -> false, 100);
        Fragment carTab = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if ("car".equals(f.getArguments() == null ? null : f.getArguments().getString("type"))) carTab = f;
        }
        NormalActivity status = openStatus(host, carTab);
        ListView rows = ((PullToRefreshListView) status.findViewById(R.id.findCar_listView)).getRefreshableView();
        // Builds a fresh view for the first data row to read its tv_btn label.
        TextView label = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_btn);
        assertEquals("乘客已支付", label.getText().toString()); // the label of status 2, not the server's remark
    }
}
