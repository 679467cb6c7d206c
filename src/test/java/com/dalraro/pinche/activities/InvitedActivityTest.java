/*
 * Opens InvitedActivity from the Me row, completes the page load by hand, then taps all four share
 * targets and inspects the requests recorded by the WeChat and QQ SDK classes. Two of the taps
 * must land in IWXAPI.SENT, a session share then a timeline share. The other two must land in
 * Tencent.SHARED, a plain share then one with the Qzone flag. All four must carry the same
 * token-bearing link.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.fragments.MeFragmentTest;
import com.dalraro.pinche.widgets.ShareBottomSheet;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite page from the Me row: its share button opens the sheet, each target hands the link to WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {

    @Test
    public void inviteLinkIsSharedToEachTarget() {
        InvitedActivity activity = Robolectric.buildActivity(InvitedActivity.class,
                MeFragmentTest.rowIntent("13800000081", "邀请活动")).setup().get();
        String token = TestSupport.SERVER.tokenOf("13800000081");
        WebView web = (WebView) activity.findViewById(R.id.wb_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("token=" + token));
        // Robolectric does not run page loads, so the activity's own WebViewClient is told the
        // page finished; that is what makes the share button visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View share = activity.findViewById(R.id.ll_share);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        // The share sheet is added by a fragment transaction, which commits only once the looper
        // runs.
        await(() -> false, 100);
        Fragment invited = activity.getSupportFragmentManager().findFragmentById(R.id.invited);
        // The sheet is expected to be the first child fragment of the invited fragment, so the
        // click must have added it there.
        ShareBottomSheet sheet = (ShareBottomSheet) invited.getChildFragmentManager().getFragments().get(0);
        for (int target : new int[]{R.id.share1_container, R.id.share2_container, R.id.share3_container, R.id.share4_container}) {
            sheet.getDialog().findViewById(target).performClick();
        }
        assertEquals(2, IWXAPI.SENT.size());
        SendMessageToWX.Req session = IWXAPI.SENT.get(0), timeline = IWXAPI.SENT.get(1);
        String link = ((WXWebpageObject) session.message.mediaObject).webpageUrl;
        assertTrue(link.endsWith("/share_spread?token=" + token));
        // Both WeChat requests carry the same link; only the scene tells the session share from
        // the timeline share.
        assertEquals(link, ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals(2, Tencent.SHARED.size());
        for (Bundle qq : Tencent.SHARED) {
            assertEquals(link, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        }
        // The first QQ share sets no extra flags, and the second sets
        // SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN.
        assertEquals(0, Tencent.SHARED.get(0).getInt(QQShare.SHARE_TO_QQ_EXT_INT));
        assertEquals(QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, Tencent.SHARED.get(1).getInt(QQShare.SHARE_TO_QQ_EXT_INT));
    }
}
