/*
 * Opens MainActivity for a given mobile through MainActivityTest.openMain, switches to the Me tab
 * and reads its ListView adapter items as MeFragment beans, so rows are found by title rather than
 * by position. Flags set on TestSupport.SERVER before a mobile is opened change which rows appear
 * and what they say. Clicking a row returns the next Intent the main activity started, which the
 * tests check by component or action. The avatar and update tests follow the flow further: a
 * picked image is fed in through a registered content stream, and the update dialog is followed to
 * the install Intent and the downloaded file.
 */
package com.dalraro.pinche.fragments;

import static com.dalraro.pinche.activities.MainActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.activities.CallbackActivity;
import com.dalraro.pinche.activities.InvitedActivity;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.activities.MainActivityTest;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.order.MyOrderActivity;
import com.dalraro.pinche.widgets.PicturePickSelector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Me tab: rows built from the server's user, each row's screen, and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set by openMe and destroyed in tearDown; rowsFollowTheUsersState destroys it itself mid-test
     * and openMe replaces it, so tearDown destroys only the second one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The list fills only after the user data arrives, so this waits up to 10 s for a non-empty
     * adapter and fails the test otherwise.
     */
    private ListView openMe(String mobile) {
        controller = MainActivityTest.openMain(mobile);
        main = controller.get();
        main.findViewById(R.id.rb_me).performClick();
        assertTrue(await(() -> main.findViewById(R.id.lv_me) != null
                && ((ListView) main.findViewById(R.id.lv_me)).getAdapter().getCount() > 0, 10000));
        return (ListView) main.findViewById(R.id.lv_me);
    }

    /**
     * Casts every adapter item to MeFragment.MeBaseBean; the header's title is the mobile, as the
     * first test shows.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MeFragment.MeBaseBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * An unknown title gives index -1 from indexOf. The 100 ms wait on a condition that never
     * holds lets posted work run; the result is null if the row started nothing.
     */
    private Intent click(ListView list, String title) {
        shadowOf(list).performItemClick(titles(list).indexOf(title));
        await(() -> false, 100);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The Intent the Me row with this title starts for a logged-in user; the main screen is closed again. */
    public static Intent rowIntent(String mobile, String title) {
        // A fresh instance holds the controller and main fields that openMe and click use;
        // tearDown is called by hand because @After runs only around this class's own tests.
        MeFragmentTest me = new MeFragmentTest();
        Intent intent = me.click(me.openMe(mobile), title);
        me.tearDown();
        return intent;
    }

    @Test
    public void rowsFollowTheUsersState() {
        ListView list = openMe("13800000061");
        // A plain user sees 10 rows, the first titled with the mobile, and no passenger-orders
        // row.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("13800000061", titles(list).get(0));
        assertEquals("未认证", ((MeFragment.NormalBean) list.getAdapter().getItem(titles(list).indexOf("实名认证"))).getDesc());
        assertFalse(titles(list).contains("乘客订单"));

        // The flags are set on a mobile not yet opened, so its list shows them: 11 rows, the
        // passenger-orders row at index 1 right after the header, and the car-owner row marked
        // validated.
        TestSupport.SERVER.setManager("13800000062", true);
        TestSupport.SERVER.setDriverValidated("13800000062", true);
        controller.destroy();
        list = openMe("13800000062");
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("乘客订单", titles(list).get(1));
        assertEquals("已认证", ((MeFragment.NormalBean) list.getAdapter().getItem(titles(list).indexOf("车主认证"))).getDesc());
        assertEquals(MyOrderActivity.class.getName(), click(list, "乘客订单").getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        ListView list = openMe("13800000063");
        assertEquals(InvitedActivity.class.getName(), click(list, "邀请活动").getComponent().getClassName());
        assertEquals(ValidationActivity.class.getName(), click(list, "实名认证").getComponent().getClassName());
        Intent car = click(list, "车主认证");
        assertEquals(ValidationActivity.class.getName(), car.getComponent().getClassName());
        // The default of 1 means a missing extra fails the check against 2, the car-owner type.
        assertEquals(2, car.getIntExtra(ValidationActivity.VALIDATION_TYPE, 1));
        assertEquals(CallbackActivity.class.getName(), click(list, "意见反馈").getComponent().getClassName());
        // The customer-service row dials, so only the Intent's action is checked.
        assertEquals(Intent.ACTION_DIAL, click(list, "客服").getAction());
    }

    @Test
    public void avatarUploadShowsTheNewAvatar() throws Exception {
        ListView list = openMe("13800000064");
        click(list, "13800000064");
        // Tapping the header adds the picture selector as a child fragment of MeFragment under the
        // tag "picture".
        PicturePickSelector selector = (PicturePickSelector) MeFragment.getInstance().getChildFragmentManager().findFragmentByTag("picture");
        selector.getDialog().findViewById(R.id.bn_pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Opening the picked URI through the content resolver now yields these bytes, as if the
        // gallery returned them.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The header bean's URL stays empty until the upload reply arrives.
        assertTrue(await(() -> !((MeFragment.HeaderBean) list.getAdapter().getItem(0)).getHeaderUrl().isEmpty(), 10000));
        String url = ((MeFragment.HeaderBean) list.getAdapter().getItem(0)).getHeaderUrl();
        // Downloading the new avatar URL and comparing it byte for byte shows the server stored
        // exactly the picked bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void checkUpdateDownloadsAndInstallsTheNewVersion() throws Exception {
        ListView list = openMe("13800000065");
        click(list, "检查更新");
        // Before the server has an update set, the same row only toasts that the app is current.
        assertTrue(await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Once the server has an update whose notes contain the checked text, the row shows those
        // notes in a MaterialDialog.
        TestSupport.SERVER.setUpdate(99, "<p>修复了若干问题</p>", null, 0);
        click(list, "检查更新");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ((MaterialDialog) ShadowDialog
                .getLatestDialog()).getContentView().getText().toString().contains("修复了若干问题"), 10000));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        Application app = main.getApplication();
        // The install Intent is started on the Application rather than the activity, so it is
        // polled through the application shadow.
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // By the time the install starts, the progress dialog reads 100.
        assertEquals(100, progress.getCurrentProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk;
        try (InputStream in = new URL(TestSupport.SERVER.fileUrl("pinche.apk")).openStream()) {
            apk = in.readAllBytes();
        }
        // The install URI goes through the app's FileProvider; its last path segment names the
        // file under getFilesDir, whose bytes must equal the apk the server serves.
        assertEquals("com.dalraro.pinche.fileprovider", install.getData().getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), install.getData().getLastPathSegment()).toPath()));
    }
}
