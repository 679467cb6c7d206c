/*
 * Seeds departures for two drivers through the app's own HTTP endpoint, opens DriverLinesActivity
 * with the intent fromDriverPage builds, and checks the listed rows. Rows are found by their
 * boarding-point text with row. texts reads the delete dialog, and toast checks the result, all
 * helpers from the other activity tests.
 */
package com.dalraro.pinche.activities;

import static com.dalraro.pinche.Fixtures.post;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.driver;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.texts;
import static com.dalraro.pinche.activities.OrderDetailsActivityTest.toast;
import static com.dalraro.pinche.activities.OwnerGrabOrderActivityTest.fromDriverPage;
import static com.dalraro.pinche.activities.OwnerGrabOrderActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The driver's own published lines: only his are listed, a row tap deletes one. */
@RunWith(RobolectricTestRunner.class)
public class DriverLinesActivityTest {

    /**
     * Posts the add action to driver/departure with the token the server issued for that mobile.
     * Only the boarding point name varies between calls, which is what lets the test tell rows
     * apart.
     */
    static void line(String driverMobile, String from) throws Exception {
        post("driver/departure", "action", "add", "token", TestSupport.SERVER.tokenOf(driverMobile),
                "boarding_point", "{\"city\":\"郑州市\",\"name\":\"" + from + "\"}",
                "breakout_point", "{\"city\":\"洛阳市\",\"name\":\"龙门\"}",
                "init_seats", "3", "departure_time", "2030-05-02 09:00:00");
    }

    @Test
    public void driverSeesHisOwnLinesAndDeletesOne() throws Exception {
        driver("13900000092", true);
        line("13900000092", "碧沙岗");
        driver("13900000091", true);
        line("13900000091", "二七广场");
        line("13900000091", "紫荆山");

        Activity lines = Robolectric.buildActivity(DriverLinesActivity.class, fromDriverPage(R.id.lines_container)).setup().get();
        View root = lines.findViewById(R.id.frameLayout);
        assertTrue(TestSupport.idleUntil(() -> row(root, "二七广场") != null && row(root, "紫荆山") != null, 10000));
        // This line belongs to the other driver, so its absence shows the list is filtered by
        // owner and does not show every departure.
        assertEquals(null, row(root, "碧沙岗"));
        row(root, "紫荆山").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否删除该车单"));
        // ll_sure is the confirm control of the delete dialog; the toast and the list refresh
        // depend on the server's reply.
        dialog.findViewById(R.id.ll_sure).performClick();
        assertTrue(toast("删除成功"));
        // The other row must remain, so the refresh removed only the deleted line.
        assertTrue(TestSupport.idleUntil(() -> row(root, "紫荆山") == null && row(root, "二七广场") != null, 10000));
    }
}
