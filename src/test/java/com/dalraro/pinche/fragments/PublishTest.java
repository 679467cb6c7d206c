/*
 * Runs the home tab's passenger and driver publish pages end to end. Other users' trips are seeded
 * with form POSTs, the main screen opens with location granted and a simulated GPS fix, and the
 * page under test is filled through its time and seat bottom sheets and through PlaceActivity.
 * Publish or search then starts ExhibitionActivity, which each test builds from the started Intent
 * to check its title, status line and matching rows. The pages and their presenters are static
 * singletons, so freshProcess clears their INSTANCE fields before every test and no test sees
 * state left by the one before. The static helpers below the tests serve as the user's taps, waits
 * and place picks, and other test classes reuse the public ones.
 */
package com.dalraro.pinche.fragments;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.dalraro.pinche.Fixtures.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.ExhibitionActivity;
import com.dalraro.pinche.activities.LoginActivity;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.activities.OrderDetailsActivity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.search.PlaceFragment;
import com.dalraro.pinche.search.PlacePresenter;
import com.dalraro.pinche.widgets.JourneySeatsSelector;
import com.dalraro.pinche.widgets.JourneyTimeSelector;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home tab's publish pages: passenger and driver publish or search a trip and see the matches. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * One departure time shared by every seeded trip and by nothing else.
     */
    static final String TIME = "2030-05-01 08:00:00";

    @Before
    public void freshProcess() throws Exception {
        // The screens and presenters are static singletons: each test starts as a new process does.
        for (Class<?> c : new Class<?>[]{HomeFragment.class, PassengerPublishFragment.class, PassengerPublishPresenter.class,
                DriverPublishFragment.class, DriverPublishPresenter.class, PlaceFragment.class, PlacePresenter.class,
                ErrorManager.class}) {
            // A class without a static INSTANCE field fails setup here with NoSuchFieldException;
            // set(null, null) works only on a static field.
            Field f = c.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void passengerPublishesAndOpensAMatchedDriver() {
        // One validated driver with two trips from the same start to different cities, so only one
        // can match the passenger.
        String driver = TestSupport.SERVER.login("13800000021");
        TestSupport.SERVER.setDriverValidated("13800000021", true);
        post("driver/departure", "action", "add", "token", driver, "departure_time", TIME, "init_seats", "3",
                "boarding_point", place("郑州市", "郑州东站"), "breakout_point", place("洛阳市", "龙门石窟"));
        post("driver/departure", "action", "add", "token", driver, "departure_time", TIME, "init_seats", "3",
                "boarding_point", place("郑州市", "郑州东站"), "breakout_point", place("开封市", "开封站"));
        MainActivity main = home(TestSupport.SERVER.login("13800000011"));
        Fragment page = PassengerPublishFragment.getInstance();
        TextView price = page.getView().findViewById(R.id.tv_per_price);
        // The price appears only after a location fix, so fixes are fed until it does.
        fix(() -> price.getText().length() > 0);
        assertEquals("￥10.0", price.getText().toString()); // both ends at the fix: the minimum fare

        pick(main, page.getView().findViewById(R.id.et_departure), "郑州市", "郑州站");
        pick(main, page.getView().findViewById(R.id.et_destination), "洛阳市", "洛阳站");
        // Once both places are picked, the price is recomputed away from the minimum.
        assertTrue(TestSupport.idleUntil(() -> !price.getText().toString().equals("￥10.0"), 5000));
        // substring(1) drops the currency sign.
        double perSeat = Double.parseDouble(price.getText().toString().substring(1));
        assertTrue(perSeat > 10);
        click(page.getView().findViewById(R.id.et_start_time));
        confirm(page, JourneyTimeSelector.class);
        click(page.getView().findViewById(R.id.et_seats));
        drag(((JourneySeatsSelector) selector(page, JourneySeatsSelector.class)).mPicker); // to the last row, 6
        confirm(page, JourneySeatsSelector.class);
        assertEquals("6人", ((TextView) page.getView().findViewById(R.id.et_seats)).getText().toString());
        // The total is string concatenation of the double product: a per-seat 30.0 over 6 seats
        // must read "￥180.0".
        assertTrue(TestSupport.idleUntil(() -> price.getText().toString().equals("￥" + perSeat * 6), 5000));

        click(page.getView().findViewById(R.id.bn_publish));
        ExhibitionActivity list = next(main, ExhibitionActivity.class);
        assertEquals("发布成功，进入列表查看", ShadowToast.getTextOfLatestToast());
        assertEquals("车单发布", ((TextView) list.findViewById(R.id.tv_title_name)).getText().toString());
        waitText(list, R.id.tv_status, "已通知以下车主接单，请您耐心等待！");
        assertEquals("￥" + perSeat * 6, ((TextView) list.findViewById(R.id.tv_fare)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount()); // the trip to 开封 is not a match
        // Rows show their destination as "city·place".
        click(row(rows, "洛阳市·龙门石窟").findViewById(R.id.container));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getSerializableExtra("key_order"));
    }

    @Test
    public void driverPublishesAndSeesMatchingPassengers() {
        // Two passenger trips from the same city to different destinations; only the one to the
        // driver's destination should match.
        String passenger = TestSupport.SERVER.login("13800000012");
        post("passenger/departure", "action", "add", "token", passenger, "departure_time", TIME, "booking_seats", "2",
                "price", "96", "boarding_point", place("洛阳市", "洛阳老街"), "breakout_point", place("开封市", "大相国寺"));
        post("passenger/departure", "action", "add", "token", passenger, "departure_time", TIME, "booking_seats", "1",
                "price", "60", "boarding_point", place("洛阳市", "洛阳站"), "breakout_point", place("郑州市", "郑州站"));
        // Validated before the page opens, so publishing is not redirected to car-owner
        // validation.
        TestSupport.SERVER.setDriverValidated("13800000022", true);
        MainActivity main = home(TestSupport.SERVER.login("13800000022"));
        Fragment page = driverPage(main);
        click(page.getView().findViewById(R.id.et_start_time));
        confirm(page, JourneyTimeSelector.class);
        click(page.getView().findViewById(R.id.et_seats));
        confirm(page, JourneySeatsSelector.class);
        pick(main, page.getView().findViewById(R.id.et_departure), "洛阳市", "王城公园");
        pick(main, page.getView().findViewById(R.id.et_destination), "开封市", "清明上河园");
        click(page.getView().findViewById(R.id.iv_publish_switching));
        click(page.getView().findViewById(R.id.iv_publish_switching)); // swapped back: still 洛阳 to 开封

        click(page.getView().findViewById(R.id.bn_publish));
        ExhibitionActivity list = next(main, ExhibitionActivity.class);
        assertEquals("发布成功，查看详情列表", ShadowToast.getTextOfLatestToast());
        assertEquals("车单发布", ((TextView) list.findViewById(R.id.tv_title_name)).getText().toString());
        waitText(list, R.id.tv_status, "已找到符合您条件的同行乘客,请您抢单！");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(row(rows, "洛阳市·洛阳老街")); // not the one to 郑州
        // The driver's list shows no fare.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_fare).getVisibility());
    }

    @Test
    public void searchButtonsListTheMatchesForThePlacesGiven() {
        String driver = TestSupport.SERVER.login("13800000023");
        TestSupport.SERVER.setDriverValidated("13800000023", true);
        post("driver/departure", "action", "add", "token", driver, "departure_time", TIME, "init_seats", "4",
                "boarding_point", place("开封市", "开封站"), "breakout_point", place("郑州市", "郑州站"));
        post("driver/departure", "action", "add", "token", driver, "departure_time", TIME, "init_seats", "4",
                "boarding_point", place("开封市", "开封站"), "breakout_point", place("洛阳市", "洛阳站"));
        MainActivity main = home(TestSupport.SERVER.login("13800000013"));
        Fragment page = PassengerPublishFragment.getInstance();
        click(page.getView().findViewById(R.id.et_start_time));
        confirm(page, JourneyTimeSelector.class);
        click(page.getView().findViewById(R.id.et_seats));
        confirm(page, JourneySeatsSelector.class);
        pick(main, page.getView().findViewById(R.id.et_departure), "开封市", "清明上河园");
        pick(main, page.getView().findViewById(R.id.et_destination), "郑州市", "郑州大学");
        TextView price = page.getView().findViewById(R.id.tv_per_price);
        assertTrue(TestSupport.idleUntil(() -> price.getText().length() > 0, 5000));
        // Search instead of publish: the same list screen opens with the search title.
        click(page.getView().findViewById(R.id.bn_search));
        ExhibitionActivity list = next(main, ExhibitionActivity.class);
        assertEquals("车单搜索", ((TextView) list.findViewById(R.id.tv_title_name)).getText().toString());
        waitText(list, R.id.tv_status, "已找到符合您条件的同行车主,请您发布订单！");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        click(row(rows, "郑州市·郑州站").findViewById(R.id.container)); // a search opens no order
        assertEquals("已将您的车单推荐给了同行车主，请您耐心等待！", ShadowToast.getTextOfLatestToast());

        // Switches tabs on the same main screen; the passenger page's state stays as it was.
        Fragment driverPage = driverPage(main);
        click(driverPage.getView().findViewById(R.id.et_start_time));
        confirm(driverPage, JourneyTimeSelector.class);
        click(driverPage.getView().findViewById(R.id.et_seats));
        confirm(driverPage, JourneySeatsSelector.class);
        // No passenger trip starts from this city, so the list shows its empty state.
        pick(main, driverPage.getView().findViewById(R.id.et_departure), "新乡市", "新乡站");
        pick(main, driverPage.getView().findViewById(R.id.et_destination), "开封市", "开封站");
        click(driverPage.getView().findViewById(R.id.bn_search));
        ExhibitionActivity none = next(main, ExhibitionActivity.class);
        waitText(none, R.id.tv_status, "暂时未找到同行乘客…");
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void passengerPublishAsksForEachMissingFieldThenLogsOutOnABadToken() {
        // With a token the server never issued, everything works until the request reaches the
        // server.
        MainActivity main = home("a-token-the-server-never-gave");
        Fragment page = PassengerPublishFragment.getInstance();
        View publish = page.getView().findViewById(R.id.bn_publish);
        // Each publish tap opens the first missing field's picker, in order: time, seats, start
        // place, end place.
        click(publish);
        confirm(page, JourneyTimeSelector.class);
        click(publish);
        confirm(page, JourneySeatsSelector.class);
        click(publish);
        // The request-code check proves each PlaceActivity was started for the right field.
        choose(main, PublishActivity.REQUEST_CODE_START_PLACE, "郑州市", "郑州站");
        click(publish);
        choose(main, PublishActivity.REQUEST_CODE_END_PLACE, "开封市", "开封站");
        TextView price = page.getView().findViewById(R.id.tv_per_price);
        assertTrue(TestSupport.idleUntil(() -> price.getText().length() > 0, 5000));
        click(publish);
        nextIntent(main, LoginActivity.class);
        // After the refused request the app's token reads "missing", LoginActivity starts and the
        // main screen finishes.
        assertEquals("missing", ((App) main.getApplication()).getToken());
        assertTrue(main.isFinishing());
    }

    @Test
    public void driverPublishNeedsSeatsPickedAndDriverValidationAndAValidToken() {
        MainActivity main = home(TestSupport.SERVER.login("13800000024"));
        Fragment page = driverPage(main);
        View publish = page.getView().findViewById(R.id.bn_publish);
        // The seats field starts with a "1座" label before any choice is made.
        assertEquals("1座", ((TextView) page.getView().findViewById(R.id.et_seats)).getText().toString());
        click(page.getView().findViewById(R.id.et_start_time));
        confirm(page, JourneyTimeSelector.class);
        click(publish);
        confirm(page, JourneySeatsSelector.class); // the "1座" label alone is no choice
        pick(main, page.getView().findViewById(R.id.et_departure), "郑州市", "郑州站");
        pick(main, page.getView().findViewById(R.id.et_destination), "新乡市", "新乡东站");

        // An unvalidated driver is sent to ValidationActivity with type 2, together with a toast.
        click(publish);
        Intent validation = nextIntent(main, ValidationActivity.class);
        assertEquals(2, validation.getIntExtra(ValidationActivity.VALIDATION_TYPE, 0));
        assertEquals("请先进行车主认证再发布车单！", ShadowToast.getTextOfLatestToast());

        ((App) main.getApplication()).saveToken("a-token-the-server-never-gave");
        click(publish);
        // This time the server's refusal shows as an AlertDialog whose text contains 非法token;
        // cancelling it logs out.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.t_versionupdate)).getText().toString().contains("非法token"));
        click(dialog.findViewById(R.id.tv_cancel));
        nextIntent(main, LoginActivity.class);
        assertEquals("missing", ((App) main.getApplication()).getToken());
    }

    /** Leaving the home screen before a fix stops both publish pages' location requests. */
    @Test
    public void leavingTheHomeScreenStopsLocation() {
        // Destroyed right after opening, before any fix has been fed.
        homeController(TestSupport.SERVER.login("13800000025")).pause().stop().destroy();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Every GPS listener the pages registered must be removed within 5 s.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(lm).getLocationUpdateListeners().isEmpty(), 5000));
    }

    // ---- the host's part and the user's hands ----

    /** Saves the token and opens the main screen on the home tab; location is permitted and GPS is on. */
    public static MainActivity home(String token) {
        return homeController(token).get();
    }

    /**
     * Grants both location permissions and enables GPS before the activity starts, so the pages
     * request location at once; one fix is already simulated.
     */
    static ActivityController<MainActivity> homeController(String token) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps();
        ((App) app).saveToken(token);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Both publish pages are resumed at once under the home tab; callers rely on both
        // singletons being ready.
        assertTrue(TestSupport.idleUntil(() -> PassengerPublishFragment.getInstance().isResumed()
                && DriverPublishFragment.getInstance().isResumed(), 5000));
        return main;
    }

    /**
     * Switches to the driver page and returns its singleton instance.
     */
    static Fragment driverPage(MainActivity main) {
        click(main.findViewById(R.id.home_publich_car));
        return DriverPublishFragment.getInstance();
    }

    /** Feeds GPS fixes (Zhengzhou station) a second apart until the condition holds (AMap first waits out its network lookup). */
    static void fix(BooleanSupplier until) {
        // At most 60 rounds, each advancing the main looper clock by one second, feeding a fresh
        // fix and polling for 50 ms: about a minute of simulated time before the assert fails.
        for (int i = 0; i < 60 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            gps();
            TestSupport.idleUntil(until, 50);
        }
        assertTrue(until.getAsBoolean());
    }

    static void gps() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(34.745);
        l.setLongitude(113.658);
        // The fix gets a 5 m accuracy and the current wall and elapsed-realtime clocks so it reads
        // as fresh.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    public static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as sheets, starts and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of this type that is added and not being removed, which
     * skips a dismissed sheet still in the list; throws AssertionError naming the type if there is
     * none.
     */
    static Fragment selector(Fragment page, Class<? extends BottomSheetDialogFragment> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) return f;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static void confirm(Fragment page, Class<? extends BottomSheetDialogFragment> type) {
        // Confirms whatever the sheet currently shows; the tests rely on its default for time and
        // seats.
        click(((BottomSheetDialogFragment) selector(page, type)).getDialog().findViewById(R.id.confirm));
    }

    /** A long upward drag: the wheel moves to its last row. */
    static void drag(View wheel) {
        // Down at y=5000 and up at y=0 only 10 ms later, with no move events between: a 5000 px
        // upward fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** Taps the field, then picks the place in PlaceActivity. */
    public static void pick(Activity host, View field, String city, String keyword) {
        click(field);
        // A request code of -1 skips the request-code check.
        choose(host, -1, city, keyword);
    }

    /** In the PlaceActivity the host started (for requestCode, or any): city from the drawer, keyword, first place. */
    public static void choose(Activity host, int requestCode, String city, String keyword) {
        // The start is also queued among plain started activities; popping it there too keeps
        // nextIntent from meeting this PlaceActivity later.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), started.intent.getComponent().getClassName());
        // The support library stores the fragment index in the high bits of a fragment's request
        // code, so the low 16 bits are compared: 0x10003 masks to 3.
        if (requestCode >= 0) assertEquals(requestCode, started.requestCode & 0xffff);
        ActivityController<PlaceActivity> controller = Robolectric.buildActivity(PlaceActivity.class, started.intent).setup();
        PlaceActivity place = controller.get();
        RecyclerView cities = place.findViewById(R.id.city_recyclerView);
        // The city list loads asynchronously; the test waits for the named city's row and taps it.
        assertTrue(TestSupport.idleUntil(() -> row(cities, city) != null, 5000));
        click(row(cities, city));
        searchView(place).setQuery(keyword, false); // typed: each change searches
        RecyclerView places = place.findViewById(R.id.content_recyclerView);
        // Waits for a result row showing exactly the keyword, so the keyword must be a full place
        // name.
        assertTrue(TestSupport.idleUntil(() -> row(places, keyword) != null, 5000));
        click(row(places, keyword));
        // Delivers PlaceActivity's result to the host, then tears it down and idles so the page
        // updates.
        shadowOf(host).receiveResult(started.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SearchView searchView(PlaceActivity place) {
        Toolbar toolbar = place.findViewById(R.id.toolbar);
        // The SearchView is the action view of the toolbar's search item.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** The laid-out row of the list showing exactly this text, or null. */
    public static View row(RecyclerView list, String text) {
        // The list is laid out at 1080×1920, so only rows that fit become children and a row
        // further down returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // A TextView, EditText included, is compared and not searched further.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Intent nextIntent(Activity from, Class<?> type) {
        // Waits up to 5 s for a start, then pops it and fails if it is for another class.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and sets up the activity from the started Intent, so it sees the same extras.
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    static void waitText(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // Waits first, then asserts, so a failure shows the text actually displayed.
        TestSupport.idleUntil(() -> text.equals(view.getText().toString()), 5000);
        assertEquals(text, view.getText().toString());
    }

    /** Another user's request to the backend stand-in (form POST). */
    static void post(String path, String... kv) {
        JsonObject reply = Fixtures.post(path, kv);
        // Any reply whose status is not true fails with the whole reply as the message.
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
    }
}
