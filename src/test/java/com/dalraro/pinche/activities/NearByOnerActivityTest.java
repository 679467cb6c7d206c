/*
 * Seeds trips and requests with Fixtures, saves the acting user's token on App, and walks from the
 * nearby list to SingleCarDetailsActivity. nearbyThenFirst opens the list with the extras the home
 * header uses, refreshes it with a synthetic pull gesture, and opens the first data row. The tests
 * then wait for the details to load and press the reserve button. The kinds extra selects whose
 * list is shown, and the owner_num prefix is checked against it.
 */
package com.dalraro.pinche.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby drivers or passengers around the device's fix, then the trip on the map: invite or grab. */
@RunWith(RobolectricTestRunner.class)
public class NearByOnerActivityTest {

    /** Opens the nearby list as the home header does and taps its newest row. */
    static SingleCarDetailsActivity nearbyThenFirst(String kinds, String count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByOnerActivity.class)
                .putExtra("name", "附近车主").putExtra("type", "nearCar").putExtra("kinds", kinds);
        NearByOnerActivity nearby = Robolectric.buildActivity(NearByOnerActivity.class, intent).setup().get();
        PullToRefreshListView pull = nearby.findViewById(R.id.list_view);
        ListView list = pull.getRefreshableView();
        pullDown(pull);
        // Nothing is fetched until the pull, and header and footer views are subtracted so that
        // only data rows count.
        assertTrue(TestSupport.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0, 5000));
        assertTrue(((TextView) nearby.findViewById(R.id.owner_num)).getText().toString().startsWith(count));
        // Adapter positions include header views, so the first data row sits at index
        // getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        // The row view is built fresh and clicked directly, so this reaches the app only through a
        // click listener set on the row itself, not the list's item listener.
        list.getAdapter().getView(first, null, list).performClick();
        Intent details = shadowOf(nearby).getNextStartedActivity();
        return Robolectric.buildActivity(SingleCarDetailsActivity.class, details).setup().get();
    }

    /** The user's pull-down gesture on a pull-to-refresh list. */
    public static void pullDown(View pull) {
        // DOWN at y=10, MOVE to 60, 100 and 1200, then UP at 1200: a long drag down that is
        // released at its lowest point. Events are 10 ms apart at x=50.
        float[] ys = {10, 60, 100, 1200, 1200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, ys[i], 0));
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void passengerInvitesANearbyDriver() {
        String passenger = "13800000121";
        Fixtures.trip("13800000122", 3);
        Fixtures.request(passenger, 1);
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(passenger));
        SingleCarDetailsActivity details = nearbyThenFirst("passenger", "附近车主");
        // The route text is filled from the server's detail reply, so waiting on it also waits for
        // the load.
        assertTrue(TestSupport.idleUntil(() -> text(details, R.id.tv_fromPlace).equals("郑州市·郑州站"), 5000));
        assertEquals("邀请司机抢单", text(details, R.id.tv_reserve_btn));
        details.findViewById(R.id.tv_reserve_btn).performClick();
        // A successful invite finishes the details screen; the toast text is checked afterwards.
        assertTrue(TestSupport.idleUntil(details::isFinishing, 5000));
        assertEquals("邀请抢单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTripThatIsGoneLoadsNothingToInviteTo() {
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token("13800000125"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCarDetailsActivity.class)
                .putExtra("flag", 3).putExtra("id", "987654");
        SingleCarDetailsActivity details = Robolectric.buildActivity(SingleCarDetailsActivity.class, intent).setup().get();
        // The loading dialog closing marks the reply's arrival; nothing was loaded, so the button
        // stays unclickable.
        assertTrue(TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertFalse(details.findViewById(R.id.tv_reserve_btn).isClickable());
    }

    @Test
    public void driverGrabsANearbyPassenger() {
        String driver = "13800000123";
        Fixtures.request("13800000124", 2);
        // The user must be a validated driver to grab; the passenger's request for 2 is what later
        // reads as 共2人 in tv_seats.
        TestSupport.SERVER.setDriverValidated(driver, true);
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(driver));
        SingleCarDetailsActivity details = nearbyThenFirst("car", "附近乘客");
        assertTrue(TestSupport.idleUntil(() -> text(details, R.id.tv_seats).equals("共2人"), 5000));
        details.findViewById(R.id.tv_reserve_btn).performClick();
        // A grab does not close the screen; the button label changes to the waiting text instead.
        assertTrue(TestSupport.idleUntil(() -> text(details, R.id.tv_reserve_btn).equals("等待乘客确认并付款..."), 5000));
    }
}
