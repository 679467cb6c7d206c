/*
 * Plays the driver's side of a passenger's trip request under Robolectric. Requests are published
 * straight to the test server with Fixtures.post, and a driver is logged in on the device. The
 * trip screen is then reached by posting a type-25 push on EventBus and tapping its dialog. Tests
 * read on-screen text through texts, read the map's private fields by reflection, and check toasts
 * with toast, which waits and then clears them. use switches which driver's token the device
 * holds, so the order of the driver, use and grab calls decides who each request is sent as.
 */
package com.dalraro.pinche.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.source.messages.MessageBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The driver's side of a passenger's trip: open it from a push, grab, call, navigate, cancel; the grab rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /** A passenger's trip request as the publish screen sends it; returns its id. */
    static int publish(String passengerMobile, String from) throws Exception {
        // The order id is read from result.order_id in the server's JSON reply; the boarding
        // point's coordinates 34.75 and 113.66 are what the navigation check later expects.
        return Fixtures.post("passenger/departure", "action", "add", "token", TestSupport.SERVER.login(passengerMobile),
                "boarding_point", "{\"city\":\"郑州市\",\"name\":\"" + from + "\",\"latitude\":\"34.75\",\"longitude\":\"113.66\"}",
                "breakout_point", "{\"city\":\"开封市\",\"name\":\"鼓楼\",\"latitude\":\"34.79\",\"longitude\":\"114.35\"}",
                "booking_seats", "2", "departure_time", "2030-05-01 08:30:00", "price", "60.0")
                .getAsJsonObject("result").get("order_id").getAsInt();
    }

    /** Logs the driver in on the device; validated or not. */
    static void driver(String mobile, boolean validated) {
        // The server-side validated flag decides whether this driver's grabs are accepted.
        TestSupport.SERVER.setDriverValidated(mobile, validated);
        App app = (App) RuntimeEnvironment.getApplication();
        app.setWelcome();
        app.saveToken(TestSupport.SERVER.login(mobile));
    }

    static void idle() {
        // The condition never holds, so this only lets pending work run for 200 ms.
        TestSupport.idleUntil(() -> false, 200);
    }

    static String texts(View view) {
        // A hidden view hides its whole subtree, so nothing under it is read.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each visible TextView adds its text plus "|" before its children are walked depth-first;
        // a layout with a visible "A" and a hidden "B" yields "A|".
        StringBuilder b = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static boolean toast(String text) {
        boolean shown = TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Resetting after each check keeps an old toast from satisfying a later check that expects
        // the same text.
        ShadowToast.reset();
        return shown;
    }

    /** Tokens by mobile; the device is switched between the drivers' accounts. */
    static String use(String mobile) {
        ((App) RuntimeEnvironment.getApplication()).saveToken(TestSupport.SERVER.tokenOf(mobile));
        return mobile;
    }

    /** A "new passenger trip" push (type 25) arrives on the driver's screen and he taps 去查看. */
    static BaseActivity pushArrives(int requestId) {
        // A push is shown by whichever screen is in front, so this screen is built to host the
        // dialog and to start the next screen.
        BaseActivity screen = Robolectric.buildActivity(OwnerGrabOrderActivity.class).setup().get();
        idle();
        MessageBean push = new MessageBean();
        push.setType(25);
        push.setId(String.valueOf(requestId));
        push.setExtraData("{\"content\":\"有新的乘客车单\"}");
        EventBus.getDefault().post(push);
        // ll_logout is the dialog's button that opens the trip; clicking it starts the details
        // screen from the host built above.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_logout).performClick();
        return screen;
    }

    static Intent pushedTrip(int requestId) {
        BaseActivity screen = pushArrives(requestId);
        // The start may follow a server call, so it is polled with peek before the intent is
        // taken.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        return shadowOf(screen).getNextStartedActivity();
    }

    static OrderDetailsActivity open(Intent trip) {
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, trip).setup().get();
        idle();
        return detail;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses, so the
        // field must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void grab(OrderDetailsActivity detail) {
        detail.findViewById(R.id.bt_details_sure).performClick();
    }

    static void cancelFromMenu(OrderDetailsActivity detail) {
        detail.findViewById(R.id.iv_title_click).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.rootcategory);
        assertEquals("取消车单", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void driverGrabsPushedTripCallsNavigatesAndCancels() throws Exception {
        int id = publish("13800000071", "二七广场");
        driver("13900000071", true);
        OrderDetailsActivity detail = open(pushedTrip(id));
        String shown = texts(detail.findViewById(android.R.id.content));
        // The passenger's mobile is shown masked, keeping the first three and last four digits, so
        // 13800000071 becomes 138****0071.
        assertTrue(shown, shown.contains("138****0071") && shown.contains("郑州市·二七广场") && shown.contains("开封市·鼓楼")
                && shown.contains("2人") && shown.contains("￥60.0"));
        AMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
        List<Marker> markers = field(map, "markers");
        // One marker stands for each end of the trip, with one line drawn between them.
        assertEquals(2, markers.size());
        assertEquals(1, ((List<?>) field(map, "polylines")).size());

        detail.findViewById(R.id.iv_details_phone).performClick();
        // Before a grab, the phone button starts nothing; after the grab, it must start a dial for
        // the passenger's number.
        assertNull(shadowOf(detail).getNextStartedActivity());
        grab(detail);
        assertTrue(toast("抢单成功！等待乘客确认！"));
        assertEquals("等待乘客确认并付款...", ((TextView) detail.findViewById(R.id.bt_details_sure)).getText().toString());
        detail.findViewById(R.id.iv_details_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000071", dial.getDataString());

        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Navi");
        // Registering a navigation app with an androidamap VIEW filter gives the screen a handler,
        // so the navigation chooser can offer it.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(amap, filter);
        // The start marker is picked by its title. Clicking the marker and then its info window
        // opens the chooser, and the chosen intent must carry the boarding point's latitude and
        // longitude.
        Marker start = markers.get(0).getTitle().equals("起点") ? markers.get(0) : markers.get(1);
        ((AMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(start);
        ((AMap.OnInfoWindowClickListener) field(map, "infoWindowClickListener")).onInfoWindowClick(start);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_select_gaode).performClick();
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=34.75&lon=113.66"));

        cancelFromMenu(detail);
        assertTrue(toast("取消抢单成功！"));
    }

    @Test
    public void secondDriverIsRefusedUntilTheGrabIsCancelled() throws Exception {
        int id = publish("13800000072", "紫荆山");
        driver("13900000073", true);
        // After these two calls the device holds 13900000072's token, so first grabs as that
        // driver; use later switches to the other driver for second.
        driver("13900000072", true);
        Intent trip = pushedTrip(id);
        OrderDetailsActivity first = open(trip);
        OrderDetailsActivity second = open(trip);
        grab(first);
        assertTrue(toast("抢单成功！等待乘客确认！"));
        use("13900000073");
        grab(second);
        assertTrue(toast("该车单已被其他车主抢走了"));
        // A new push for the trip that is already grabbed gets the completed-or-expired toast
        // instead of opening the trip.
        pushArrives(id);
        assertTrue(toast("该订单已完成或已过期"));

        use("13900000072");
        cancelFromMenu(first);
        assertTrue(toast("取消抢单成功！"));
        use("13900000073");
        grab(second);
        assertTrue(toast("抢单成功！等待乘客确认！"));

        // A driver who is not validated has the grab refused with the verification toast.
        driver("13900000074", false);
        grab(open(trip));
        assertTrue(toast("请先进行车主认证！"));

        use("13900000073");
        // Logging the same mobile in again on the server leaves the device's token outdated. The
        // next request must then end with the token set to "missing" and LoginActivity started.
        TestSupport.SERVER.login("13900000073");
        cancelFromMenu(second);
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(TestSupport.idleUntil(() -> "missing".equals(app.getToken()), 10000));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareLinkOpensTheSharedTrip() throws Exception {
        driver("13900000079", true);
        int request = publish("13800000079", "二七广场");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.carpool.example/share?id=" + request));
        // The link must resolve to OrderDetailsActivity through the app's intent filters, just as
        // a tapped share link would.
        assertEquals(OrderDetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, link).setup().get();
        // The screen loads the trip from the link's id, so its text is polled until the boarding
        // point appears.
        assertTrue(TestSupport.idleUntil(() -> texts(screen.getWindow().getDecorView()).contains("二七广场"), 10000));
    }
}
