/*
 * Checks the driver's grabbed-orders screen end to end. Two requests are published, and each is
 * grabbed by a different driver directly on the server. The screen is then opened from the home
 * tab's driver page, and its rows are found by their visible text. It reuses helpers from
 * OrderDetailsActivityTest, so the last driver() call decides whose token the device holds and
 * therefore whose orders are listed.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.Fixtures.post;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.driver;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.idle;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.publish;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.texts;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The driver's grabbed orders: current and history lists, an order's details, cancelling it from the title menu. */
@RunWith(RobolectricTestRunner.class)
public class OwnerGrabOrderActivityTest {

    /** Opens a screen of the driver page of the home tab the way its button does. */
    static Intent fromDriverPage(int button) {
        // Each click is followed by an idle, so the tab switch settles before the driver page's
        // button is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.home_publich_car).performClick();
        idle();
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static View row(View view, String text) {
        // Searches depth-first for the first view with id container whose visible text contains
        // the given text, and returns null when none matches.
        if (view.getId() == R.id.container && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View page(OwnerGrabOrderActivity list, int i) {
        // In these tests, fragment 0 holds the current orders and fragment 1 holds the history.
        return list.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void grabbedOrderIsListedOpenedAndCancelled() throws Exception {
        int id = publish("13800000081", "二七广场");
        int other = publish("13800000082", "紫荆山");
        driver("13900000082", true);
        // This grab by the other driver must not appear in 13900000081's list.
        post("driver/order", "action", "grab", "token", TestSupport.SERVER.tokenOf("13900000082"), "order_id", "" + other);
        driver("13900000081", true);
        post("driver/order", "action", "grab", "token", TestSupport.SERVER.tokenOf("13900000081"), "order_id", "" + id);

        Intent mine = fromDriverPage(R.id.rr_my_order);
        ActivityController<OwnerGrabOrderActivity> controller = Robolectric.buildActivity(OwnerGrabOrderActivity.class, mine).setup();
        OwnerGrabOrderActivity list = controller.get();
        // Rows load from the server, so the list is polled until the row for this driver's order
        // shows up.
        assertTrue(TestSupport.idleUntil(() -> row(page(list, 0), "二七广场") != null, 10000));
        assertEquals(null, row(page(list, 0), "紫荆山"));
        row(page(list, 0), "二七广场").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(OwnerGarbOrderDetailsActivity.class, next).setup().get();
        assertTrue(TestSupport.idleUntil(() -> texts(detail.findViewById(R.id.ownergarbdetails)).contains("郑州市·二七广场"), 10000));
        String shown = texts(detail.findViewById(R.id.ownergarbdetails));
        assertTrue(shown, shown.contains("138****0081") && shown.contains("等待乘客确认并支付..."));
        detail.findViewById(R.id.iv_details_phone).performClick();
        assertEquals("tel:13800000081", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.iv_title_click).performClick();
        // The menu's first item cancels the grab; clicking position 0 with a null view runs the
        // item listener directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.rootcategory)).performItemClick(null, 0, 0);
        assertTrue(toast("取消抢单成功！"));
        assertTrue(detail.isFinishing());
        // Pausing and resuming reloads both pages: the cancelled grab moves to history, and the
        // current page shows its empty view.
        controller.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> row(page(list, 1), "二七广场") != null
                && page(list, 0).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE, 10000));
    }
}
