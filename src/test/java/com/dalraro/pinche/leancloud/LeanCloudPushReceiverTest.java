/*
 * These tests drive the push receiver through real broadcasts under Robolectric. push builds the
 * nested payload and send broadcasts it to this app's package, then drains the main looper so the
 * receiver's work is done before the asserts run. background sets the importance reported for this
 * process, and the tests expect a status-bar notification when it is cached and a dialog over the
 * open screen when it is foreground. Orders come from api and publish calls to the backend that
 * Fixtures and TestSupport.SERVER serve. Every activity started through open is recorded in opened
 * and torn down after each test.
 */
package com.dalraro.pinche.leancloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.activities.NotificationActivity;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.activities.OwnerGarbOrderDetailsActivity;
import com.dalraro.pinche.activities.PassengerOrderActivity;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.messages.MessagesDataSource;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Pushes: received, stored, notified or shown as a dialog, and the pushed order opened. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LeanCloudPushReceiverTest.NavigateUp.class)
public class LeanCloudPushReceiverTest {

    /**
     * Cast to App so tests can call saveToken before a push, which makes the screens' backend
     * requests run as that user.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Holds every controller built by open, so close() can end them all; the driver test also
     * calls close() partway through to clear its screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Clearing the list means the @After run that follows a mid-test close() finds nothing and
        // does not destroy the same controllers a second time.
        opened.clear();
    }

    /** A form POST to the backend stand-in (test setup), answering its "result". */
    public static JSONObject api(String path, String... kv) throws Exception {
        // Fixtures.post returns a Gson-style object, read elsewhere with getAsJsonObject, so its
        // text is parsed again into org.json here.
        JSONObject reply = new JSONObject(Fixtures.post(path, kv).toString());
        // The whole reply is the assertion message, so a false status shows what the backend
        // answered; a reply with no "status" key throws JSONException instead.
        assertTrue(reply.toString(), reply.getBoolean("status"));
        // getJSONObject throws if "result" is missing or is not an object, so callers can read
        // order_id straight from the return value.
        return reply.getJSONObject("result");
    }

    /** A passenger's open request from 北京·西单; returns its id. */
    public static String publish(String passengerToken) throws Exception {
        // The boarding city and name come back joined as the departure text ("北京·西单") that the
        // detail screens are polled for.
        return api("passenger/departure", "action", "add", "token", passengerToken,
                "boarding_point", "{\"city\":\"北京\",\"name\":\"西单\"}", "breakout_point", "{\"city\":\"天津\",\"name\":\"南站\"}",
                "booking_seats", "1", "departure_time", "2030-01-01 08:00:00").getString("order_id");
    }

    /** What the push service does: the broadcast LeanCloudPushReceiver is declared for. */
    public static void push(int type, String id, String content) throws Exception {
        // The inner object is turned into a string and nested under "push", so the receiver gets
        // JSON inside a JSON string; alert and content carry the same text, which the notification
        // and dialog are checked against.
        JSONObject extra = new JSONObject().put("content", content).put("name", "张三").put("user_name", "李四")
                .put("push_time", "2030-01-01 08:00:00");
        // notify_type chooses the route and id names the order; checkMessage later finds the
        // stored row by this id together with the type written as a string.
        JSONObject data = new JSONObject().put("alert", content).put("title", "来回拼车").put("notify_type", type)
                .put("id", id).put("sound", "default").put("push", extra.toString());
        send(data);
    }

    public static void send(JSONObject data) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers for the action, and the payload goes
        // as one string extra under the LeanCloud data key.
        app.sendBroadcast(new Intent("com.dalraro.pinche.push").setPackage(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", data.toString()));
        // Broadcast delivery, and anything the receiver posts to the main thread, is queued;
        // idling the main looper runs it, so the stored row, notification or dialog exists when
        // send returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void background(boolean inBackground) {
        Application app = RuntimeEnvironment.getApplication();
        // This app's process is the only entry in the list, so whatever checks the running
        // processes sees just its importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // CACHED counts as background and FOREGROUND as in front; the tests expect a notification
        // for the first and a dialog for the second.
        info.importance = inBackground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private Notification notification() {
        // Returns null if nothing was posted under this id, so a missing notification makes the
        // caller fail on its first use of the result.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10086);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so its first load
        // requests are already sent when open returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private MainActivity openMain() {
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private static String text(Dialog dialog, int id) {
        // The dialog version casts straight away, so a missing view throws at once rather than
        // returning a default.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // An empty string while the view is absent lets idleUntil keep polling while a fragment is
        // still loading, instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static Intent started(Activity activity) {
        // The start can come from an async callback, so this waits up to 5000 ms;
        // getNextStartedActivity then consumes it, so a later call sees only later starts, and it
        // returns null if none came.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushIsStoredThenNotifiedInBackgroundOrShownOnTheOpenScreen() throws Exception {
        // Background half: the row must be stored, and the notification's tap intent must lead to
        // NotificationActivity.
        background(true);
        push(11, "7001", "张三抢了您的车单");
        assertNotNull(MessagesLocalDataSource.getInstance(app).checkMessage("7001", "11"));
        Notification n = notification();
        assertEquals("张三抢了您的车单", shadowOf(n).getContentText().toString());
        Intent next = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());

        // Foreground half: with MainActivity open, a push becomes a dialog showing the pushed
        // text, and it is still stored.
        background(false);
        openMain();
        push(24, "7002", "李四已到达目的地");
        // getLatestDialog returns the most recent dialog shown anywhere in the process, which here
        // is the receiver's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("李四已到达目的地", text(dialog, R.id.push_title));
        assertNotNull(MessagesLocalDataSource.getInstance(app).checkMessage("7002", "24"));
    }

    /** The system's part of navigateUpTo, which Robolectric leaves out: the parent is started and the screen finishes. */
    @Implements(Activity.class)
    public static class NavigateUp extends ShadowActivity {
        /**
         * Robolectric injects the activity behind this shadow, so the override can call its real
         * startActivity and finish.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            activity.startActivity(upIntent);
            activity.finish();
            return true;
        }
    }

    @Test
    public void notificationOpensThePushedPassengerOrderAndBackGoesToMain() throws Exception {
        // A logged-in passenger publishes a real request, so the pushed id names an order the
        // detail screen can load.
        String token = TestSupport.SERVER.login("13900000101");
        app.saveToken(token);
        String order = publish(token);
        background(true);
        push(11, order, "张三抢了您的车单");
        Intent next = shadowOf(notification().contentIntent).getSavedIntent();
        // The notification's saved intent is opened directly, as tapping it would; the departure
        // text is polled because it arrives from the backend.
        NotificationActivity screen = open(NotificationActivity.class, next);
        assertTrue(TestSupport.idleUntil(() -> text(screen, R.id.tv_details_departure).equals("北京·西单"), 5000));
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void dialogButtonOpensThePushedPassengerOrder() throws Exception {
        String token = TestSupport.SERVER.login("13900000102");
        app.saveToken(token);
        String order = publish(token);
        background(false);
        MainActivity main = openMain();
        // Foreground type-11 push over MainActivity: the dialog's button label is checked, then
        // the ll_logout row is clicked to follow it.
        push(11, order, "张三抢了您的车单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去查看", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.ll_logout).performClick();
        Intent next = started(main);
        assertEquals(PassengerOrderActivity.class.getName(), next.getComponent().getClassName());
        // record_id is an int, so this match holds only because the pushed string id parses as an
        // integer.
        assertEquals(Integer.parseInt(order), ((OrderDetilsBean) next.getSerializableExtra("key_order")).getRecord_id());
    }

    @Test
    public void driverInviteAndOtherTypesTakeTheirOwnRoutes() throws Exception {
        String passenger = TestSupport.SERVER.login("13900000103");
        // The account is validated on the server before it logs in, so the token belongs to a
        // validated driver.
        TestSupport.SERVER.setDriverValidated("13900000104", true);
        String driver = TestSupport.SERVER.login("13900000104");
        // grabbed is taken by the driver below and open is left untaken; the type-25 pushes later
        // on show how the two routes differ.
        String grabbed = publish(passenger), open = publish(passenger);
        // The grab has its own order_id, separate from the request's, and that id is what the
        // type-21 pushes carry.
        String grab = api("driver/order", "action", "grab", "token", driver, "order_id", grabbed).getString("order_id");
        app.saveToken(driver);
        background(true);
        push(21, grab, "李四同意了您的车单");
        Intent next = shadowOf(notification().contentIntent).getSavedIntent();
        // The default of 0 makes the check fail if the intent carries no fragment type at all.
        assertEquals(NotificationActivity.FRAGMENT_TYPE_DRIVER_DETAIL, next.getIntExtra(NotificationActivity.FRAGMENT_TYPE, 0));
        NotificationActivity screen = open(NotificationActivity.class, next);
        assertTrue(TestSupport.idleUntil(() -> text(screen, R.id.tv_details_departure).equals("北京·西单"), 5000));
        // Destroys the NotificationActivity before the foreground half, so only MainActivity is
        // running; the @After call then finds the list empty.
        close();

        background(false);
        MainActivity main = openMain();
        push(21, grab, "李四同意了您的车单");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_logout).performClick();
        assertEquals(OwnerGarbOrderDetailsActivity.class.getName(), started(main).getComponent().getClassName());
        // Type 25 on the open request starts OrderDetailsActivity; on the grabbed request no
        // screen starts and a toast appears instead, which is polled because it comes later.
        push(25, open, "李四发布了车单，邀您同行");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_logout).performClick();
        assertEquals(OrderDetailsActivity.class.getName(), started(main).getComponent().getClassName());
        push(25, grabbed, "李四发布了车单，邀您同行");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_logout).performClick();
        assertTrue(TestSupport.idleUntil(() -> "该订单已完成或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Type 12 gets a confirm-only dialog: clicking it must dismiss the dialog and start
        // nothing.
        push(12, grabbed, "您的车单被取消了");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.ll_logout).performClick();
        // The condition is never true, so this just runs the loopers for 300 ms, giving a late
        // dismissal or start time to happen before the negative checks.
        TestSupport.idleUntil(() -> false, 300);
        assertFalse(dialog.isShowing());
        // Earlier starts were consumed by started(main), so null here means the type-12 click
        // started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void samePushUpdatesItsRowBadPushIsDroppedAndReadingCountsDown() throws Exception {
        background(true);
        push(23, "7101", "李四取消了您的车单");
        // Same id and type again: the stored row is expected to take the new alert rather than a
        // second row being added.
        push(23, "7101", "李四又取消了您的车单");
        // A payload whose push object is empty is expected to be dropped, with no row stored for
        // 7102.
        send(new JSONObject().put("alert", "x").put("title", "来回拼车").put("notify_type", 23).put("id", "7102").put("push", "{}"));
        assertNull(MessagesLocalDataSource.getInstance(app).checkMessage("7102", "23"));
        List<MessageBean> rows = new ArrayList<>();
        // The asserts right after this call expect loadSuccess to have run by the time
        // findMessages returns.
        MessagesLocalDataSource.getInstance(app).findMessages(new MessagesDataSource.LoadMessagesCallback() {
            public void loadSuccess(List<MessageBean> messages) {
                // Only rows for 7101 are collected, so messages stored by other pushes do not
                // affect the count.
                for (MessageBean m : messages) if (m.getId().equals("7101")) rows.add(m);
            }

            public void loadFailed(String message, int code) {
            }
        });
        assertEquals(1, rows.size());
        assertEquals("李四又取消了您的车单", rows.get(0).getAlert());
        MessagesRepository store = MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(app));
        // The two fresh rows are unread, so the count must be above zero before one of them is
        // read.
        int unread = store.getUnReadCount();
        assertTrue(unread > 0);
        store.readMessage(rows.get(0));
        // Reading exactly one message must lower the unread count by exactly one.
        assertEquals(unread - 1, store.getUnReadCount());
    }

    @Test
    public void shareLinkShowsTheTripOnce() throws Exception {
        TestSupport.SERVER.setDriverValidated("13900000105", true);
        String driver = TestSupport.SERVER.login("13900000105");
        app.saveToken(driver);
        // The driver's own trip is published, and its id goes into the share link's id query
        // parameter.
        String trip = api("driver/departure", "action", "add", "token", driver,
                "boarding_point", "{\"city\":\"上海\",\"name\":\"人民广场\"}", "breakout_point", "{\"city\":\"杭州\",\"name\":\"西湖\"}",
                "init_seats", "3", "departure_time", "2030-01-01 08:00:00").getString("order_id");
        // A VIEW intent aimed explicitly at NotificationActivity, as a tapped share link arrives.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.carpool.example/share?id=" + trip), app, NotificationActivity.class);
        NotificationActivity screen = open(NotificationActivity.class, link);
        assertTrue(TestSupport.idleUntil(() -> text(screen, R.id.et_departure).equals("上海·人民广场"), 5000));
        // A second fragment added for the same link would make this count 2, so the trip must be
        // shown exactly once.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
    }
}
