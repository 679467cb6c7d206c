/*
 * Each test saves a user's token, starts OrderActivity with an order id and a fragment_type, waits
 * for text that comes from the backend, then drives its buttons. Confirmations go through a
 * MaterialDialog's positive button, and outcomes are read from toasts, the action bar title,
 * started intents or the screen finishing. The driver page is a static singleton, so it is reset
 * by reflection before each test.
 */
package com.dalraro.pinche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.PublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** OrderActivity's three pages: a driver's trip seen by a passenger, a passenger's booking, a driver's own trip. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /** The driver's page is a static singleton that a finished screen keeps: each test starts as a new process does. */
    @Before
    public void freshProcess() throws Exception {
        // getDeclaredField throws NoSuchFieldException if INSTANCE is renamed, which fails every
        // test here before it runs.
        Field f = DriverOrderDetailFragment.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // A null INSTANCE makes the next OrderActivity build a new page instead of reusing one
        // bound to a screen that was destroyed earlier.
        f.set(null, null);
    }

    /** What MannedsFragment, OrderDetailFragment and DriverOrdersFragment start. */
    static OrderActivity open(String mobile, int type, int id) {
        return start(mobile, type, id).get();
    }

    static ActivityController<OrderActivity> start(String mobile, int type, int id) {
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(mobile));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("key_order_id", String.valueOf(id)).putExtra("fragment_type", type);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup();
    }

    static int book(String passenger, int trip) {
        // Books one seat on the trip and returns the booking's own id, which the passenger's
        // booking page opens.
        return Fixtures.post("passenger/booking/car", "action", "add", "token", Fixtures.token(passenger),
                "order_id", String.valueOf(trip), "booking_seats", "1").getAsJsonObject("result").get("order_id").getAsInt();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** On the driver's own trip: checks the count of waiting passengers, opens their list and lays its rows out. */
    static RecyclerView waiting(ViewPager pager, String count) {
        // The adapter is set only after the trip loads; page 0 is the summary and child 1 is the
        // client list shown after rl_unagree is clicked.
        assertTrue(TestSupport.idleUntil(() -> pager.getAdapter() != null, 5000));
        View page = pager.getChildAt(0);
        assertEquals(count, text(page, R.id.tv_disagree_sub_title));
        page.findViewById(R.id.rl_unagree).performClick();
        RecyclerView clients = (RecyclerView) pager.getChildAt(1);
        // Without measuring and laying out, the list has no row views for the tests to click.
        clients.measure(0, 0);
        clients.layout(0, 0, 320, 480);
        return clients;
    }

    @Test
    public void passengerSeesATripAndBooksIt() {
        int trip = Fixtures.trip("13800000131", 4);
        ActivityController<OrderActivity> first = start("13800000131", 1, trip);
        OrderActivity own = first.get();
        // The per-person price suffix is the sign that the trip has loaded before the other fields
        // are read.
        assertTrue(TestSupport.idleUntil(() -> text(own.getWindow().getDecorView(), R.id.tv_per_price).endsWith("元/人"), 5000));
        assertEquals("郑州市·郑州站", text(own.getWindow().getDecorView(), R.id.et_departure));
        own.findViewById(R.id.action_appointment).performClick();
        // The trip's own driver tries to book it and gets only a toast.
        assertTrue(TestSupport.idleUntil(() -> "别逗了，怎么可以定自己的车！".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The first screen is destroyed before a second OrderActivity is opened, so only one is
        // running at a time.
        first.pause().stop().destroy();
        OrderActivity other = open("13800000131", 1, Fixtures.trip("13800000132", 4));
        assertTrue(TestSupport.idleUntil(() -> text(other.getWindow().getDecorView(), R.id.tv_per_price).endsWith("元/人"), 5000));
        other.findViewById(R.id.action_appointment).performClick();
        // The account now views another driver's trip, and booking starts PublishActivity with
        // publish type 3, polled because the start comes late.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null, 5000));
        Intent publish = shadowOf(other).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("key_publish_type", -1));
    }

    @Test
    public void passengerSeesHisBookingAndCancelsIt() {
        int booking = book("13800000134", Fixtures.trip("13800000133", 4));
        OrderActivity screen = open("13800000134", 2, booking);
        // The title changes to the waiting status only after the booking loads, so it is polled.
        assertTrue(TestSupport.idleUntil(() -> "行程单(等待中)".equals(String.valueOf(screen.getSupportActionBar().getTitle())), 5000));
        View button = screen.findViewById(R.id.bn_appointment);
        assertEquals("等待中(点击取消本行程)", ((TextView) button).getText().toString());
        button.performClick();
        positive();
        // Cancelling through the confirm dialog is expected to finish the screen.
        assertTrue(TestSupport.idleUntil(screen::isFinishing, 5000));
    }

    @Test
    public void driverAgreesAPassengerSetsFullAndCancelsTheTrip() {
        int trip = Fixtures.trip("13800000135", 4);
        book("13800000136", trip);
        OrderActivity screen = open("13800000135", 3, trip);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        RecyclerView clients = waiting(pager, "1人");
        View page = pager.getChildAt(0);
        clients.findViewById(R.id.bn_agree).performClick();
        // Agreeing to the only waiting passenger must move the agreed count on the summary page to
        // 1人.
        assertTrue(TestSupport.idleUntil(() -> text(page, R.id.tv_agree_sub_title).equals("1人"), 5000));

        page.findViewById(R.id.action_full).performClick();
        positive();
        assertTrue(TestSupport.idleUntil(() -> "已设置座位已满".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Idles for 300 ms so the update that follows the full setting has settled before the page
        // is used again.
        TestSupport.idleUntil(() -> false, 300);
        // Child 0 is fetched again rather than reusing page, so the click goes to whatever page
        // the pager shows after the update.
        View fresh = pager.getChildAt(0);
        fresh.findViewById(R.id.action_cancel).performClick();
        positive();
        assertTrue(TestSupport.idleUntil(screen::isFinishing, 5000));
        // The toast is read once the screen is finishing, so it comes from the cancel.
        assertEquals("行程已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverAgreesTwoWaitingPassengersBeforeEitherAnswerComesBack() {
        int trip = Fixtures.trip("13800000137", 4);
        book("13800000138", trip);
        book("13800000139", trip);
        OrderActivity screen = open("13800000137", 3, trip);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        RecyclerView clients = waiting(pager, "2人");
        View page = pager.getChildAt(0);
        clients.getChildAt(0).findViewById(R.id.bn_agree).performClick();
        // Both agrees are clicked before either reply arrives; the final count of 2 shows that
        // neither answer undid the other.
        clients.getChildAt(1).findViewById(R.id.bn_agree).performClick();
        assertTrue(TestSupport.idleUntil(() -> text(page, R.id.tv_agree_sub_title).equals("2人"), 5000));
    }
}
