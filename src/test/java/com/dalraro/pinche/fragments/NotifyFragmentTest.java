/*
 * Exercises the notify tab of MainActivity with pushes stored through LeanCloudPushReceiverTest's
 * push helper while the app is flagged as in the background. Each test saves a server token,
 * queues pushes, then opens the tab, so the list shows messages already stored. Rows are read from
 * the RecyclerView after a forced measure and layout so their view holders exist.
 * MessagesLocalDataSource is checked beside the UI to show that a tap marks a message read and
 * that delete and clear also remove messages from storage.
 */
package com.dalraro.pinche.fragments;

import static com.dalraro.pinche.leancloud.LeanCloudPushReceiverTest.background;
import static com.dalraro.pinche.leancloud.LeanCloudPushReceiverTest.publish;
import static com.dalraro.pinche.leancloud.LeanCloudPushReceiverTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.activities.PassengerOrderActivity;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The notify tab: stored pushes listed newest first, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotifyFragmentTest {

    /**
     * The same App instance serves the saved token and the message data source.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Waits up to 3 s for the clear button, the sign that the tab's view is built, before
     * returning its list.
     */
    private RecyclerView notifyTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        controller.get().findViewById(R.id.rb_notice).performClick();
        TestSupport.idleUntil(() -> controller.get().findViewById(R.id.tv_clear_message) != null, 3000);
        return controller.get().findViewById(R.id.recyclerView);
    }

    /**
     * Idles 100 ms first so adapter changes from a preceding click apply, then lays the list out
     * at 1080×4000 so rows get holders; a position without a holder returns null and then throws.
     */
    private static View row(RecyclerView list, int position) {
        TestSupport.idleUntil(() -> false, 100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_message_title)).getText().toString();
    }

    @Test
    public void listsNewestFirstOpensThePushedOrderAndSwipesOneAway() throws Exception {
        // The order id from publish belongs to this user, so the first push below points at an
        // order that is still open.
        String token = TestSupport.SERVER.login("13900000201");
        app.saveToken(token);
        String order = publish(token);
        background(true);
        push(11, order, "张三抢了您的车单");
        push(24, "7201", "李四已到达目的地");
        RecyclerView list = notifyTab();
        // Pushed last, listed first.
        assertEquals("李四已到达目的地", title(list, 0));
        assertEquals("张三抢了您的车单", title(list, 1));

        // Both pushes start unread; opening one brings the count from 2 to 1.
        assertEquals(2, MessagesLocalDataSource.getInstance(app).getUnReadCount());
        row(list, 1).findViewById(R.id.container).performClick();
        assertEquals(1, MessagesLocalDataSource.getInstance(app).getUnReadCount());
        assertTrue(TestSupport.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PassengerOrderActivity.class.getName(), next.getComponent().getClassName());
        // The opened screen receives an OrderDetilsBean whose record id is the published order.
        assertEquals(Integer.parseInt(order), ((OrderDetilsBean) next.getSerializableExtra("key_order")).getRecord_id());

        // Deleting row 0 removes the later push from the list and from storage; checkMessage takes
        // the order id before the type, the reverse of push's argument order.
        row(list, 0).findViewById(R.id.action_delete).performClick();
        assertEquals("张三抢了您的车单", title(list, 0));
        assertNull(MessagesLocalDataSource.getInstance(app).checkMessage("7201", "24"));
    }

    @Test
    public void rowsWithoutAnOpenOrderToastAndClearEmptiesTheList() throws Exception {
        app.saveToken(TestSupport.SERVER.login("13900000202"));
        background(true);
        push(11, "999999", "张三抢了您的车单");
        push(26, "7302", "乘客支付了您的车单");
        push(24, "7303", "李四已到达目的地");
        push(12, "7304", "您的车单被取消了");
        RecyclerView list = notifyTab();
        // toasts[i] belongs to row i, newest first: row 0 is the last push, the cancelled order,
        // and row 3 is the first push, for order 999999.
        String[] toasts = {"该车单已取消", "该车单已完成", "请去我的车单中查看", "该订单已完成或已过期"};
        for (int i = 0; i < toasts.length; i++) {
            row(list, i).findViewById(R.id.container).performClick();
            String want = toasts[i];
            // The wanted text doubles as the failure message, naming which toast never appeared.
            assertTrue(want, TestSupport.idleUntil(() -> want.equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        controller.get().findViewById(R.id.tv_clear_message).performClick();
        TestSupport.idleUntil(() -> false, 100);
        // Clear empties both the adapter and the stored messages.
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(MessagesLocalDataSource.getInstance(app).checkMessage("7304", "12"));
    }
}
