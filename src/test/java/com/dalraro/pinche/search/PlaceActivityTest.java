/*
 * Tests the place picker opened from the passenger publish page. The city list fills from the
 * district search. Place results follow the typed query and the chosen city. A tapped place
 * returns to the caller as a parcelable inside a bundle, and is then delivered to the main
 * activity to check the text of the destination field.
 */
package com.dalraro.pinche.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.fragments.PassengerPublishFragment;
import com.dalraro.pinche.fragments.PublishTest;
import com.dalraro.pinche.model.LoadingPlaceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Picking a place: cities from the district search, places of the chosen city from the POI search, back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    @Test
    public void pickAPlaceOfAChosenCity() {
        MainActivity main = PublishTest.home(TestSupport.SERVER.login("13800000014"));
        Fragment page = PassengerPublishFragment.getInstance();
        PublishTest.click(page.getView().findViewById(R.id.et_destination));
        // The destination field starts the picker for a result. Its intent is reused to build
        // PlaceActivity, so the picker gets the same extras.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, started.intent).setup().get();
        RecyclerView cities = place.findViewById(R.id.city_recyclerView);
        // The city list loads asynchronously, so this waits up to 5000 ms for any rows before
        // counting them.
        assertTrue(TestSupport.idleUntil(() -> cities.getAdapter().getItemCount() > 0, 5000));
        assertEquals(4, cities.getAdapter().getItemCount()); // the cities of 河南省
        for (String city : new String[]{"郑州市", "洛阳市", "开封市", "新乡市"}) {
            assertNotNull(city, PublishTest.row(cities, city));
        }

        DrawerLayout drawer = place.findViewById(R.id.drawer); // the user swipes it shut and open again
        drawer.closeDrawers();
        RecyclerView places = place.findViewById(R.id.content_recyclerView);
        PublishTest.searchView(place).setQuery("站", false); // in the default city, 郑州
        // The wait stops only when exactly two matches for 站 are listed.
        assertTrue(TestSupport.idleUntil(() -> places.getAdapter().getItemCount() == 2, 5000));
        assertNotNull(PublishTest.row(places, "郑州东站"));
        drawer.openDrawer(place.findViewById(R.id.navigation));
        // Choosing 洛阳市 in the drawer sets the title of the toolbar's city item. The next query's
        // results then come from 洛阳.
        PublishTest.click(PublishTest.row(cities, "洛阳市"));
        assertEquals("洛阳市", ((Toolbar) place.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_city).getTitle());
        PublishTest.searchView(place).setQuery("龙门", false);
        assertTrue(TestSupport.idleUntil(() -> PublishTest.row(places, "龙门石窟") != null, 5000));
        assertEquals(2, places.getAdapter().getItemCount()); // and 洛阳龙门站
        PublishTest.searchView(place).setQuery("龙门", true); // submitted: the search view folds, the results stay
        // The condition is never true, so this always idles the full 300 ms. A late refresh after
        // submission would therefore land before the count is checked again.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(2, places.getAdapter().getItemCount());

        PublishTest.click(PublishTest.row(places, "洛阳龙门站"));
        assertTrue(place.isFinishing());
        // The picker returns REQUST_PLACE_CODE as its result code. The place sits in the
        // place_bundle extra under the key place_b_k.
        assertEquals(PlaceActivity.REQUST_PLACE_CODE, shadowOf(place).getResultCode());
        Intent result = shadowOf(place).getResultIntent();
        LoadingPlaceModel.PlaceBean picked = result.getBundleExtra("place_bundle").getParcelable("place_b_k");
        assertEquals("洛阳市", picked.getCity());
        // A rough check that coordinates came back: 洛阳 lies north of latitude 34.
        assertTrue(Double.parseDouble(picked.getLatitude()) > 34);
        shadowOf(main).receiveResult(started.intent, shadowOf(place).getResultCode(), result);
        // The destination text joins the city and the place name with a middle dot.
        assertEquals("洛阳市·洛阳龙门站", ((TextView) page.getView().findViewById(R.id.et_destination)).getText().toString());
    }
}
