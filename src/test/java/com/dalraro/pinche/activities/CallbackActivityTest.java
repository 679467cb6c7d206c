/*
 * Opens CallbackActivity with the intent MeFragmentTest.rowIntent builds and checks both the
 * screen's toasts and what TestSupport.SERVER recorded. The first test submits empty and then
 * filled content. The second submits and destroys the activity before the reply comes back.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.fragments.MeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the Me row: empty content is refused, a sent one is confirmed and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class CallbackActivityTest {

    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackCloses() {
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class,
                MeFragmentTest.rowIntent("13800000071", "意见反馈")).setup().get();
        activity.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        // With a condition that never holds, await just runs the looper and clock for 100 ms, so a
        // request sent by mistake would have time to reach the server before the emptiness check.
        await(() -> false, 100);
        assertTrue(TestSupport.SERVER.suggestions().isEmpty());

        ((EditText) activity.findViewById(R.id.content)).setText("希望增加夜间班次");
        ((EditText) activity.findViewById(R.id.contract)).setText("a@b.example");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(await(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(activity.isFinishing());
        // The expected entry gives the server's record format: the mobile, the contract field in
        // angle brackets, a colon, then the content.
        assertTrue(TestSupport.SERVER.suggestions().contains("13800000071 <a@b.example>: 希望增加夜间班次"));
    }

    @Test
    public void replyAfterLeavingTheScreenIsDropped() {
        ActivityController<CallbackActivity> controller = Robolectric.buildActivity(CallbackActivity.class,
                MeFragmentTest.rowIntent("13800000072", "意见反馈")).setup();
        ((EditText) controller.get().findViewById(R.id.content)).setText("座位不够");
        controller.get().findViewById(R.id.submit).performClick();
        controller.pause().stop().destroy();
        // Waiting on the server rather than the UI shows the request still went out after the
        // screen was destroyed. The following one-second run lets the reply arrive, and the test
        // passes only if handling it throws nothing.
        assertTrue(await(() -> TestSupport.SERVER.suggestions().toString().contains("座位不够"), 10000));
        await(() -> false, 1000);
    }
}
