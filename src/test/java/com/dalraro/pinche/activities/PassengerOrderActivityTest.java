/*
 * Covers PassengerOrderActivity, reached the way users reach it, by tapping a row in
 * PassengerOrdersActivity's current list. Orders are created on the test server with Fixtures.post
 * and grabbed by drivers logged in there. They are then moved along with server calls such as
 * markPaid, while the passenger's token stays on the device. Tests press buttons or title-menu
 * items, poll toasts, and compare the screen with the server's order_status: 0 after a refusal, 2
 * after agreeing, 3 when paid and 4 on arrival. PayService.paid is a static switch for the payment
 * outcome and is reset after each test.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.Fixtures.place;
import static com.dalraro.pinche.Fixtures.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pay.PayService;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.widgets.ShareBottomSheet;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The passenger's order detail: agree/refuse the driver, pay, arrive, cancel, refund, share. */
@RunWith(RobolectricTestRunner.class)
public class PassengerOrderActivityTest {

    static String loginPassenger(String mobile) {
        App app = (App) RuntimeEnvironment.getApplication();
        app.setWelcome();
        // The same token is returned for server calls, so the screens and the fixtures act as one
        // passenger.
        String token = TestSupport.SERVER.login(mobile);
        app.saveToken(token);
        return token;
    }

    /** The passenger's trip request, as the publish screen sends it; returns its record id. */
    static int publish(String token, String from, String to) {
        return post("passenger/departure", "action", "add", "token", token,
                "boarding_point", place("郑州市", from), "breakout_point", place("开封市", to),
                "booking_seats", "2", "departure_time", "2030-05-01 08:30:00", "price", "60.0")
                .getAsJsonObject("result").get("order_id").getAsInt();
    }

    /** A validated driver grabs the request; returns the grab id. */
    static int grab(int recordId, String driverMobile) {
        String token = TestSupport.SERVER.login(driverMobile);
        TestSupport.SERVER.setDriverValidated(driverMobile, true);
        // The reply's order_id is the grab's own id, not the request's record id, and
        // passenger_confirm takes the grab id.
        return post("driver/order", "action", "grab", "token", token, "order_id", "" + recordId)
                .getAsJsonObject("result").get("order_id").getAsInt();
    }

    /** A request the passenger agreed to and the payment platform reported paid (status 3); returns its record id. */
    static int paid(String token, String from, String driverMobile) {
        int id = publish(token, from, "鼓楼");
        // Status "1" here is the passenger agreeing to the driver; markPaid then takes the request
        // on to status 3.
        post("driver/order", "action", "passenger_confirm", "token", token, "order_id", "" + grab(id, driverMobile), "status", "1");
        assertTrue(TestSupport.SERVER.markPaid(id));
        return id;
    }

    static int status(String token, int recordId) {
        // Reads order_status from the server's order info reply, so the tests can check what a
        // screen action did.
        return post("passenger/order", "action", "show_my_order_info", "token", token, "order_id", "" + recordId)
                .getAsJsonObject("result").get("order_status").getAsInt();
    }

    static void idle(long millis) {
        TestSupport.idleUntil(() -> false, millis);
    }

    /** The texts of all shown text views under the view. */
    static String texts(View view) {
        // A null or hidden view adds nothing, so hidden subtrees are skipped.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Opens the order the way the current-orders list does: a row tap. */
    static ActivityController<PassengerOrderActivity> openFromList(String place) {
        PassengerOrdersActivity list = Robolectric.buildActivity(PassengerOrdersActivity.class).setup().get();
        // Fragment 0 is the current-orders page; its rows load from the server, so the row is
        // polled for.
        View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(TestSupport.idleUntil(() -> row(page, place) != null, 10000));
        row(page, place).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PassengerOrderActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PassengerOrderActivity> detail = Robolectric.buildActivity(PassengerOrderActivity.class, next).setup();
        // Gives the detail screen 300 ms to load the order before the test reads it.
        idle(300);
        return detail;
    }

    static View row(View view, String place) {
        // Searches depth-first for the first container view whose visible text includes the place.
        if (view.getId() == R.id.container && texts(view).contains(place)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), place);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the title menu; returns its items, or picks the one given. */
    private static List<String> menu(PassengerOrderActivity detail, String pick) {
        detail.findViewById(R.id.iv_title_click).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rootcategory);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        if (pick != null) {
            // pick must be one of the items, because its index in the collected list is the
            // position clicked.
            list.performItemClick(null, items.indexOf(pick), items.indexOf(pick));
        }
        return items;
    }

    private static boolean toast(String text) {
        // Reads the latest toast without waiting, so callers wrap the check in idleUntil.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @After
    public void unpaid() {
        // PayService.paid is static and outlives the test, so it is set back to unpaid for the
        // next test.
        PayService.paid = false;
    }

    @Test
    public void agreePayAndConfirmArrival() {
        String token = loginPassenger("13800000031");
        int id = publish(token, "二七广场", "鼓楼");
        grab(id, "13900000031");
        // A second agreed-to request, opened at the end of the test to check its pay area.
        grab(publish(token, "陇海路", "鼓楼"), "13900000037");
        ActivityController<PassengerOrderActivity> controller = openFromList("二七广场");
        PassengerOrderActivity detail = controller.get();
        String shown = texts(detail.findViewById(R.id.frameLayout));
        assertTrue(shown, shown.contains("郑州市·二七广场") && shown.contains("139****0031"));
        // Pressing pay agrees to the driver, taking the order to status 2, before the pay screen
        // starts.
        detail.findViewById(R.id.bt_details_pay).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        assertEquals(2, status(token, id));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the detail screen lets resume() later make it show the updated order.
        controller.pause();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        pay.findViewById(R.id.bn_pay).performClick();
        // With PayService.paid false, paying fails with the "未支付" toast and the pay screen stays
        // open.
        assertTrue(TestSupport.idleUntil(() -> toast("支付失败 未支付"), 10000));
        assertFalse(pay.isFinishing());
        PayService.paid = true;
        pay.findViewById(R.id.bn_pay).performClick();
        assertTrue(TestSupport.idleUntil(() -> toast("支付成功"), 10000));
        assertTrue(pay.isFinishing());
        // The server side is marked paid separately, so the detail screen sees a paid order when
        // it resumes.
        assertTrue(TestSupport.SERVER.markPaid(id));
        controller.resume();
        TextView sure = detail.findViewById(R.id.tv_details_sure);
        // Once the order is paid, the button reads "到达目的地", and pressing it completes the order at
        // status 4.
        assertEquals("到达目的地", sure.getText().toString());
        detail.findViewById(R.id.bt_details_sure).performClick();
        assertTrue(TestSupport.idleUntil(() -> toast("订单已提交，下次乘车再见！"), 10000));
        assertTrue(detail.isFinishing());
        assertEquals(4, status(token, id));
        PassengerOrderActivity next = openFromList("陇海路").get();
        // The other order is not yet paid, so its pay area is shown.
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_passenerpay).getVisibility());
    }

    @Test
    public void refuseSendsTheRequestBackToOpen() {
        String token = loginPassenger("13800000032");
        int id = publish(token, "碧沙岗", "鼓楼");
        grab(id, "13900000032");
        PassengerOrderActivity detail = openFromList("碧沙岗").get();
        detail.findViewById(R.id.bt_details_refuse).performClick();
        assertTrue(TestSupport.idleUntil(() -> toast("已拒绝该车主"), 10000));
        // Refusing keeps the page open with the button reading "已拒绝" and returns the request to
        // status 0.
        assertEquals("已拒绝", ((TextView) detail.findViewById(R.id.tv_details_sure)).getText().toString());
        assertEquals(0, status(token, id));
    }

    @Test
    public void menuFollowsStatusAndACancelAfterARefundIsNoRefund() {
        String token = loginPassenger("13800000033");
        int paid = paid(token, "绿城广场", "13900000033");
        int grabbed = publish(token, "人民公园", "鼓楼");
        grab(grabbed, "13900000034");
        PassengerOrderActivity detail = openFromList("绿城广场").get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_title_click).getVisibility());
        // A paid order's menu offers refund and share; picking refund finishes this page and opens
        // the refund web page.
        assertEquals(List.of("申请退款", "分享"), menu(detail, "申请退款"));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("申请退款", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // The refund URL is the server's base URL, then pay/refund with this order's id, then
        // further parameters after "&".
        assertTrue(url, url.startsWith(TestSupport.SERVER.baseUrl() + "pay/refund?order_id=" + paid + "&"));

        detail = openFromList("人民公园").get();
        // An order that is not yet paid offers cancel in place of refund.
        assertEquals(List.of("取消车单", "分享"), menu(detail, "取消车单"));
        assertTrue(TestSupport.idleUntil(() -> toast("车单已取消"), 10000));
        assertTrue(detail.isFinishing());
        // Cancelling the other order leaves the paid one at status 3.
        assertEquals(3, status(token, paid));
        // The cancelled request must then appear in the flag-1 list of the passenger's orders.
        assertTrue(post("passenger/order", "action", "show_my_orders", "token", token, "flag", "1").toString().contains("人民公园"));
    }

    @Test
    public void cancelFailureAndRejectedToken() {
        String token = loginPassenger("13800000035");
        int id = publish(token, "金水河", "鼓楼");
        grab(id, "13900000035");
        PassengerOrderActivity detail = openFromList("金水河").get();
        // Deleting the order on the server first makes the screen's own cancel fail, so the page
        // must stay open.
        post("passenger/order", "action", "delete", "token", token, "order_id", "" + id, "flag", "0");
        menu(detail, "取消车单");
        assertTrue(TestSupport.idleUntil(() -> toast("订单取消失败！"), 10000));
        assertFalse(detail.isFinishing());
        // A fresh server login for the same mobile makes the device's token outdated; the next
        // request ends with the relogin toast, LoginActivity and token "missing".
        TestSupport.SERVER.login("13800000035");
        menu(detail, "取消车单");
        assertTrue(TestSupport.idleUntil(() -> toast("您的账号在别出登录,请检查重新登录！"), 10000));
        assertTrue(TestSupport.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        assertEquals("missing", ((App) RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void shareHandsTheOrderLinkToWeChatAndQQ() {
        String token = loginPassenger("13800000036");
        int id = publish(token, "德化街", "鼓楼");
        grab(id, "13900000036");
        PassengerOrderActivity detail = openFromList("德化街").get();
        String link = "http://share.carpool.example/share?id=" + id;
        // The sheet is dismissed after each tap, so each pass reopens the menu; pass i taps share
        // target i+1.
        for (int i = 0; i < 4; i++) {
            menu(detail, "分享");
            idle(100);
            ShareBottomSheet sheet = null;
            // The last added ShareBottomSheet in the manager is taken as the one now open.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareBottomSheet && f.isAdded()) {
                    sheet = (ShareBottomSheet) f;
                }
            }
            int[] targets = {R.id.share1_container, R.id.share2_container, R.id.share3_container, R.id.share4_container};
            sheet.getView().findViewById(targets[i]).performClick();
            sheet.dismiss();
            idle(100);
        }
        // Reading the last two WeChat requests from the end ignores entries left in the list by
        // earlier tests.
        SendMessageToWX.Req session = IWXAPI.SENT.get(IWXAPI.SENT.size() - 2), timeline = IWXAPI.SENT.get(IWXAPI.SENT.size() - 1);
        assertEquals(link, session.message.mediaObject.webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        // The description takes departure_time 2030-05-01 08:30:00 as "05月01日 08:30", followed by
        // the two places.
        assertEquals("拼车信息:05月01日 08:30 郑州市·德化街 至 开封市·鼓楼", session.message.description);
        Bundle qq = Tencent.SHARED.get(Tencent.SHARED.size() - 2), qzone = Tencent.SHARED.get(Tencent.SHARED.size() - 1);
        assertEquals(link, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        // The plain QQ share sets no extra flag, while the QZone share sets the auto-open flag.
        assertFalse(qq.containsKey(QQShare.SHARE_TO_QQ_EXT_INT));
        assertEquals(QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, qzone.getInt(QQShare.SHARE_TO_QQ_EXT_INT));
    }
}
