/*
 * Hosts HomeNewFragment in a bare FragmentActivity and checks both of its tabs against data seeded
 * through Fixtures. The user has a trip, an unpaid request that another driver grabbed and the
 * user confirmed, and a saved route. fix feeds GPS fixes through Robolectric's shadow
 * LocationManager, advancing the main looper a second at a time until a condition holds. tab picks
 * the PassengerAndCarFragment by its "kinds" argument, rows counts list items without headers and
 * footers, and started taps a view and returns the class the host was asked to start.
 */
package com.dalraro.pinche.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.NearByOnerActivity;
import com.dalraro.pinche.activities.NormalActivity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.SingleCarDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The older home (fragment/HomeNewFragment, hosted by nothing in the tree): nearby drivers or passengers at the fix. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    /** The device at 郑州站: a GPS fix a second apart (AMap first waits out its network lookup) until the condition holds. */
    static void fix(BooleanSupplier until) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Runs at most 60 passes, so about a minute of simulated time. Each pass advances the
        // clock by one second, pushes a new fix, then polls the condition for up to 50 ms.
        for (int i = 0; i < 60 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(34.745);
            l.setLongitude(113.658);
            l.setAccuracy(5);
            // Wall time and elapsed-realtime nanos are set fresh on every pass, so each fix
            // carries the current clock rather than an old one.
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            TestSupport.idleUntil(until, 50);
        }
        // If the condition never held within the 60 passes, this is where the test fails.
        assertTrue(until.getAsBoolean());
    }

    static int rows(ListView list) {
        // A list without an adapter counts as zero rows. For example, 5 items with one header and
        // one footer give 3.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String started(Activity host, View view) {
        view.performClick();
        // If the click started nothing, getNextStartedActivity returns null and the chained call
        // throws, failing the test.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    static Fragment tab(FragmentActivity host, String kinds) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof PassengerAndCarFragment && kinds.equals(f.getArguments().getString("kinds"))) return f;
        }
        // A missing tab fails with the kinds value it looked for.
        throw new AssertionError(kinds);
    }

    @Test
    public void nearbyDriversThenNearbyPassengersAroundTheFix() {
        String me = "13800000171";
        Fixtures.trip(me, 2);
        int trip = Fixtures.trip("13800000172", 3);
        Fixtures.request("13800000173", 2);
        int unpaid = Fixtures.request(me, 1);
        // The grab answers with its own order_id in result, which is distinct from the request id.
        // That grab id is what passenger_confirm with status 1 takes next.
        int grab = Fixtures.post("driver/order", "action", "grab", "token", Fixtures.token("13800000172"), "order_id",
                String.valueOf(unpaid)).getAsJsonObject("result").get("order_id").getAsInt();
        Fixtures.post("driver/order", "action", "passenger_confirm", "token", Fixtures.token(me), "order_id", String.valueOf(grab), "status", "1");
        Fixtures.post("common/route", "action", "add", "token", Fixtures.token(me), "departure_city", "郑州市",
                "departure_address", "郑州站", "destinat_city", "洛阳市", "destinat_address", "龙门石窟");
        App app = (App) RuntimeEnvironment.getApplication();
        // The stored phone feeds the masked greeting: 13800000171 is shown as 138****0171.
        app.saveToken(Fixtures.token(me));
        app.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putString("phone", me).commit();
        // Both location permissions and an enabled GPS provider are set up before the fragment is
        // attached, so its location requests can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and the idle that follows runs its posted work
        // so both tabs exist before tab looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeNewFragment.getInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View passenger = tab(host, "passenger").getView();
        ListView drivers = passenger.findViewById(R.id.home_new_listView);
        fix(() -> rows(drivers) > 0);
        assertEquals("138****0171  你好!", ((TextView) passenger.findViewById(R.id.home_head_phone)).getText().toString());
        assertEquals("郑州市 郑州站→洛阳市 龙门石窟", ((TextView) passenger.findViewById(R.id.home_head_route)).getText().toString());
        ListView unpaidOrders = passenger.findViewById(R.id.no_pay_listView);
        assertEquals(1, unpaidOrders.getAdapter().getCount());
        assertEquals("郑州市•郑州站→洛阳市•龙门石窟", ((TextView) unpaidOrders.getAdapter().getView(0, null, unpaidOrders)
                .findViewById(R.id.home_head_path)).getText().toString());
        // The first data row sits after the headers, so its position equals the header count.
        int first = drivers.getHeaderViewsCount();
        drivers.performItemClick(drivers.getAdapter().getView(first, null, drivers), first, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleCarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(trip), details.getStringExtra("id"));
        // The detail intent carries the tapped trip's id as a string and an int flag, which the
        // test expects to be 3.
        assertEquals(3, details.getIntExtra("flag", -1));
        assertEquals(NormalActivity.class.getName(), started(host, passenger.findViewById(R.id.home_head_managerote)));
        assertEquals(NearByOnerActivity.class.getName(), started(host, passenger.findViewById(R.id.home_head_allnearby)));
        assertEquals(PublishActivity.class.getName(), started(host, passenger.findViewById(R.id.home_head_publish)));
        assertEquals(NormalActivity.class.getName(), started(host, host.findViewById(R.id.iv_message)));

        // rb_car switches to the driver-side tab; idleUntil with a condition that is never true
        // simply pumps the looper for 100 ms.
        host.findViewById(R.id.rb_car).performClick();
        TestSupport.idleUntil(() -> false, 100);
        View car = tab(host, "car").getView();
        ListView passengers = car.findViewById(R.id.home_new_listView);
        // The new tab's list loads only after a fix arrives while it is showing, so it needs its
        // own round of fixes.
        fix(() -> rows(passengers) > 0);
        assertEquals("附近乘客", ((TextView) car.findViewById(R.id.textView3)).getText().toString());
        assertEquals("我的发布", ((TextView) car.findViewById(R.id.order_text)).getText().toString());
        // On the car tab, no_pay_listView sits under the 我的发布 heading and also holds one entry.
        assertEquals(1, ((ListView) car.findViewById(R.id.no_pay_listView)).getAdapter().getCount());
    }
}
