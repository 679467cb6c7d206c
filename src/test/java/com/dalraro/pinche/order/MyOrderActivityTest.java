/*
 * Logs in as a manager, opens MyOrderActivity and waits for the unfiltered list of two requests.
 * It then filters by departure through the shared place picker and the search button, opens the
 * one match, and checks the launch extras. Tapping the all-orders row is expected to swap in a
 * single new list fragment with both rows again.
 */
package com.dalraro.pinche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.NormalActivityTest;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.adapters.OrderDetailsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 乘客车单 (a manager's row on the Me tab): all open passenger requests, filtered by place, opened for grabbing. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    static int rows(RecyclerView list) {
        // The cast fails, and a null adapter throws, until the list fragment has set its
        // OrderDetailsAdapter; the count comes from getAdapterItemCount.
        return ((OrderDetailsAdapter) list.getAdapter()).getAdapterItemCount();
    }

    @Test
    public void listsRequestsFiltersByDepartureAndOpensOne() {
        Fixtures.request("13800000141", 2);
        // The request's id is read as an int so it can be matched against the detail bean's getId
        // later on.
        int kaifeng = Fixtures.post("passenger/departure", "action", "add", "token", Fixtures.token("13800000142"),
                "boarding_point", Fixtures.place("开封市", "开封站"), "breakout_point", Fixtures.place("郑州市", "郑州东站"),
                "booking_seats", "1", "departure_time", Fixtures.tomorrow()).getAsJsonObject("result").get("order_id").getAsInt();
        // The manager flag is set on the server for the account whose token the app uses next, so
        // the screen loads as a manager.
        TestSupport.SERVER.setManager("13800000143", true);
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token("13800000143"));
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        assertEquals("乘客车单", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.idleUntil(() -> rows(list) == 2, 5000));

        // Fills the departure field with the city and place; search then reloads with that filter,
        // leaving only the request from 开封.
        NormalActivityTest.pick(screen, R.id.et_upcar, "开封市", "开封站");
        screen.findViewById(R.id.iv_search).performClick();
        assertTrue(TestSupport.idleUntil(() -> rows(list) == 1, 5000));
        // A RecyclerView adds no child views until it is measured and laid out, so without this
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The "myorder" extra marks that the detail screen was opened from this list.
        assertEquals("myorder", detail.getStringExtra("is_manager"));
        assertEquals(kaifeng, ((com.dalraro.pinche.models.OrderDetilsBean) detail.getSerializableExtra("key_order")).getId());

        screen.findViewById(R.id.ll_title_all).performClick(); // 全部订单: a new unfiltered list replaces the old one
        // The recyclerView is looked up again because it belongs to the new fragment; a count of
        // one fragment shows the old list was removed.
        assertTrue(TestSupport.idleUntil(() -> screen.getSupportFragmentManager().getFragments().size() == 1
                && rows((RecyclerView) screen.findViewById(R.id.recyclerView)) == 2, 5000));
    }
}
