/*
 * Tests MainActivity after reaching it the way the splash does for a saved token. openMain drives
 * that route and returns the controller; each test stores it in the field so tearDown can destroy
 * it. await adds looper-clock movement to TestSupport.idleUntil for delayed work such as image
 * loading. The tests cover the pop-up ad fed by setPopAd, tab switching, the slide list fed by
 * addSlide, and the back-press exit.
 */
package com.dalraro.pinche.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.fragments.ActiviceFragment;
import com.dalraro.pinche.fragments.HomeFragment;
import com.dalraro.pinche.fragments.MeFragment;
import com.dalraro.pinche.fragments.NotifyFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its four tabs, the home pop-up ad and the back-twice exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Logs the user in and opens MainActivity the way the splash does for a saved token (destroy it after the test). */
    public static ActivityController<MainActivity> openMain(String mobile) {
        // The update reply and the welcome flag are set first so the splash goes straight to
        // MainActivity, as in LoginActivityTest.savedTokenOpensMainWithHomeTab.
        TestSupport.SERVER.setUpdate(0, "", null, 0);
        App app = (App) RuntimeEnvironment.getApplication();
        app.setWelcome();
        app.saveToken(TestSupport.SERVER.login(mobile));
        LoginActivity login = LoginActivityTest.launch();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The result is ignored; the 200 ms run only lets the first tab and any ad dialog commit.
        TestSupport.idleUntil(() -> false, 200);
        return main;
    }

    /** idleUntil with the looper clock moving on, so delayed messages (Picasso's batches) are delivered. */
    public static boolean await(BooleanSupplier condition, long millis) {
        return TestSupport.idleUntil(() -> {
            // idleFor moves the looper clock, which plain idle() does not, so messages posted with
            // a delay are delivered; 20 ms matches the sleep between passes in idleUntil.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, millis);
    }

    /**
     * Each test in this class assigns it through openMain.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The current tab is whichever fragment sits in the frameLayout container.
     */
    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void homeAdShowsServerImageAndTabsSwitch() {
        TestSupport.SERVER.setPopAd("新春活动", "http://example.test/ad");
        MainActivity main = (controller = openMain("13800000051")).get();
        DialogFragment ad = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ad");
        assertNotNull(ad);
        ImageView image = (ImageView) ad.getView().findViewById(R.id.iv_ad);
        assertTrue(await(() -> image.getDrawable() != null, 10000));
        image.performClick();
        TestSupport.idleUntil(() -> false, 100);
        // One click on the image both removes the ad fragment and starts WebViewActivity with the
        // ad's link in the weburl extra.
        assertFalse(ad.isAdded());
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://example.test/ad", link.getStringExtra("weburl"));

        assertTrue(tab(main) instanceof HomeFragment);
        // ids and tabs are parallel arrays: clicking ids[i] must put an instance of tabs[i] in the
        // container. Home is last, so the loop ends back where it began.
        int[] ids = {R.id.rb_notice, R.id.rb_message, R.id.rb_me, R.id.rb_home};
        Class<?>[] tabs = {NotifyFragment.class, ActiviceFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            TestSupport.idleUntil(() -> false, 100);
            assertTrue(tabs[i].isInstance(tab(main)));
            assertTrue(tab(main).isVisible());
        }
    }

    @Test
    public void promotionsTabListsSlidesAndOpensTheirLink() {
        TestSupport.SERVER.addSlide("周末拼车优惠", "http://example.test/slide");
        MainActivity main = (controller = openMain("13800000053")).get();
        main.findViewById(R.id.rb_message).performClick();
        assertTrue(await(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
            // The list is looked up on each pass, because the tab's view exists only after its
            // fragment commits. A holder for position 0 exists only once the adapter has data and
            // the list has laid out.
            return list != null && list.findViewHolderForAdapterPosition(0) != null;
        }, 10000));
        View row = ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周末拼车优惠", ((TextView) row.findViewById(R.id.tv_banner_title)).getText().toString());
        // The slide image arrives later than its title, through delayed main-thread messages,
        // hence await rather than a direct check.
        assertTrue(await(() -> ((ImageView) row.findViewById(R.id.iv_activice_image)).getDrawable() != null, 10000));
        row.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://example.test/slide", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinASecondExits() {
        MainActivity main = (controller = openMain("13800000052")).get();
        // The first press toasts and keeps the activity. After 1100 ms the next press again counts
        // as a first press, so the activity stays; the third press, with no clock movement, falls
        // within the second and finishes it.
        main.onBackPressed();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
