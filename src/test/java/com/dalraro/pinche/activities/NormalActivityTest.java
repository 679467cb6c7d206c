/*
 * Drives NormalActivity under Robolectric in each mode that its intent's "type" extra selects,
 * against the test server reached through Fixtures and TestSupport. Each test starts a screen with
 * start or with a controller, clicks views, and answers started activities by hand: pick returns a
 * place the way the picker would. It then polls with TestSupport.idleUntil until a row count, a
 * toast or a finishing state shows up. The @Before login stores a token for MOBILE, so the screens
 * make their requests as that user. placeBean, order, pullList, items and openFirst build inputs
 * and read the pull-to-refresh list.
 */
package com.dalraro.pinche.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.App;
import com.dalraro.pinche.Fixtures;
import com.dalraro.pinche.R;
import com.dalraro.pinche.TestSupport;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.beans.RouteBean;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.search.PlaceActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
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

/** NormalActivity's pages: common routes (list, add with geocoding, edit, delete), find car/passenger, messages. */
@RunWith(RobolectricTestRunner.class)
public class NormalActivityTest {
    static final String MOBILE = "13800000111";

    /**
     * Runs before each test so the screens find a saved token for MOBILE, which makes the fixtures
     * created for MOBILE below this user's own records.
     */
    @Before
    public void login() {
        ((App) RuntimeEnvironment.getApplication()).saveToken(Fixtures.token(MOBILE));
    }

    static NormalActivity start(Intent intent) {
        // setup() runs create, start and resume, so the screen has already begun its first load
        // when this returns.
        return Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
    }

    /** Answers the place picker the screen opened, as PlaceActivity does. */
    public static void pick(Activity activity, int viewId, String city, String name) {
        pick(activity, viewId, placeBean(city, name));
    }

    /**
     * Precondition: clicking viewId must start PlaceActivity for a result, or there is nothing to
     * answer and the assert fails. The place goes into a Bundle under RESULT_B_P_KEY, and that
     * Bundle goes into the result intent under RESULT_BUNDLE_KEY, which is the two-level shape the
     * screen reads back.
     */
    public static void pick(Activity activity, int viewId, LoadingPlaceModel.PlaceBean place) {
        activity.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlaceActivity.class.getName(), request.intent.getComponent().getClassName());
        Bundle bundle = new Bundle();
        bundle.putParcelable(PlaceActivity.RESULT_B_P_KEY, place);
        shadowOf(activity).receiveResult(request.intent, PlaceActivity.REQUST_PLACE_CODE,
                new Intent().putExtra(PlaceActivity.RESULT_BUNDLE_KEY, bundle));
        // The condition never holds, so this only lets queued work, such as filling the field from
        // the result, run for 200 ms.
        TestSupport.idleUntil(() -> false, 200);
    }

    static int rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // A list whose data has not arrived has no adapter yet; that counts as zero rows, so
        // polling can start at once.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void manageRoutesAddEditDelete() {
        Intent manageIntent = new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class)
                .putExtra("name", "管理常用路线").putExtra("type", "manageRoute");
        NormalActivity manage = start(manageIntent);

        // The add button starts another NormalActivity, and its intent is taken and started
        // directly, as the system would start it.
        manage.findViewById(R.id.tv_add_route).performClick();
        NormalActivity add = start(shadowOf(manage).getNextStartedActivity());
        pick(add, R.id.rr1, "郑州市", "郑州站");
        pick(add, R.id.rr2, "洛阳市", "龙门石窟");
        // The departure field joins city and name with a middle dot, so 郑州市 and 郑州站 give
        // "郑州市·郑州站".
        assertEquals("郑州市·郑州站", ((TextView) add.findViewById(R.id.et_departure)).getText().toString());
        add.findViewById(R.id.addRoute).performClick();
        // The add screen finishes once the server accepts the route, so isFinishing is the sign
        // that the request completed.
        assertTrue(TestSupport.idleUntil(add::isFinishing, 5000));
        assertEquals("添加路线成功", ShadowToast.getTextOfLatestToast());

        // Kept as a controller so that pause().resume() can later make this same screen load the
        // routes again after the edits.
        ActivityController<NormalActivity> listController = Robolectric.buildActivity(NormalActivity.class, manageIntent).setup();
        NormalActivity list = listController.get();
        assertTrue(TestSupport.idleUntil(() -> rows(list, R.id.route_listView) == 1, 5000));
        ListView routes = list.findViewById(R.id.route_listView);
        // The row view is built from the adapter because the list is not laid out here;
        // performItemClick then runs the screen's item listener for position 0.
        routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
        NormalActivity edit = start(shadowOf(list).getNextStartedActivity());
        // Opened from a row, the page is in edit mode and xinxi reads "删除"; the same view performs
        // the delete at the end of the test.
        assertEquals("删除", ((TextView) edit.findViewById(R.id.xinxi)).getText().toString());
        pick(edit, R.id.rr2, "开封市", "清明上河园");
        edit.findViewById(R.id.addRoute).performClick();
        assertTrue(TestSupport.idleUntil(edit::isFinishing, 5000));

        // Pausing and resuming makes the list fetch the routes again; without it the row would
        // still show the old destination.
        listController.pause().resume();
        // List rows separate city and name with a space, unlike the dot on the add page.
        assertTrue(TestSupport.idleUntil(() -> rows(list, R.id.route_listView) == 1
                && rowText(list, R.id.route_listView, 0, R.id.et_destination).equals("开封市 清明上河园"), 5000));

        routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
        NormalActivity delete = start(shadowOf(list).getNextStartedActivity());
        delete.findViewById(R.id.xinxi).performClick();
        assertTrue(TestSupport.idleUntil(delete::isFinishing, 5000));
        assertEquals("删除路线成功", ShadowToast.getTextOfLatestToast());
        listController.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> rows(list, R.id.route_listView) == 0, 5000));
    }

    /** Confirming before both places are picked is refused; an edit or delete the server refuses is told and the page stays. */
    @Test
    public void refusedRouteRequestsKeepThePageOpen() {
        NormalActivity add = start(new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class)
                .putExtra("name", "添加常用路线").putExtra("type", "addRoute"));
        pick(add, R.id.rr1, "郑州市", "郑州站");
        add.findViewById(R.id.addRoute).performClick();
        assertEquals("请选择出发地和目的地", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Route id "999" was never created in this test, and the server refuses both the update
        // and the delete sent for it.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class).putExtra("name", "修改常用路线")
                .putExtra("type", "update").putExtra("routeBean", new RouteBean("郑州市", "郑州站", "", "", "洛阳市", "龙门石窟", "", "", "999"));
        NormalActivity edit = start(gone);
        edit.findViewById(R.id.addRoute).performClick();
        assertTrue(TestSupport.idleUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(edit.isFinishing());
        NormalActivity delete = start(gone);
        delete.findViewById(R.id.xinxi).performClick();
        assertTrue(TestSupport.idleUntil(() -> "删除路线失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(delete.isFinishing());
    }

    public static LoadingPlaceModel.PlaceBean placeBean(String city, String name) {
        LoadingPlaceModel.PlaceBean place = new LoadingPlaceModel.PlaceBean();
        place.setCity(city);
        place.setName(name);
        return place;
    }

    /** The published order a find-car/find-passenger page is opened for. */
    static OrderBean order(int id, int seats) {
        // The id is set by parsing a one-field JSON literal, so id 42 gives {"id":42}; every other
        // field is set through a setter.
        OrderBean order = new Gson().fromJson("{\"id\":" + id + "}", OrderBean.class);
        order.setDeparture(placeBean("郑州市", "郑州站"));
        order.setDestination(placeBean("洛阳市", "龙门石窟"));
        order.setSeats(seats);
        // 86,400,000 ms is 24 hours, so the order departs one day after the test runs.
        order.setDepartureTime(new java.util.Date(System.currentTimeMillis() + 86_400_000L));
        order.setPrice(30);
        return order;
    }

    static ListView pullList(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.findCar_listView)).getRefreshableView();
    }

    static int items(ListView list) {
        // getCount includes header and footer views. With 1 header, 1 footer and 5 rows, getCount
        // is 7, and 7 minus 2 leaves 5 data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the newest row and returns the details screen it starts. */
    static Intent openFirst(Activity activity, ListView list) {
        // The first data row sits right after the headers, so its position equals the header
        // count.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleCarDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Taps the confirm area of the newest dialog, so a dialog must already be open.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_sure).performClick();
    }

    @Test
    public void findCarListsTripsOpensOneAndCancelsTheRequest() {
        // Another user's trip with 3 seats, for MOBILE's 1-seat request to find.
        int trip = Fixtures.trip("13800000112", 3);
        int request = Fixtures.request(MOBILE, 1);
        NormalActivity find = start(new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class)
                .putExtra("name", "找车").putExtra("type", "findCar").putExtra("orderBean", order(request, 1)));
        ListView list = pullList(find);
        assertTrue(TestSupport.idleUntil(() -> items(list) > 0, 5000));
        Intent details = openFirst(find, list);
        assertEquals(String.valueOf(trip), details.getStringExtra("id"));
        // A trip opened from the find-car list reaches the details screen with flag 3; a request
        // opened from find-passenger gets flag 0.
        assertEquals(3, details.getIntExtra("flag", -1));

        find.findViewById(R.id.iv_title_click).performClick();
        // The title button only asks for confirmation; nothing is cancelled until confirm() taps
        // the dialog.
        assertFalse(find.isFinishing());
        confirm();
        assertTrue(TestSupport.idleUntil(() -> "车单已取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void findPassengerListsRequestsOpensOneAndDeletesTheTrip() {
        int request = Fixtures.request("13800000113", 2);
        int trip = Fixtures.trip(MOBILE, 3);
        NormalActivity find = start(new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class)
                .putExtra("name", "找乘客").putExtra("type", "findPassenger").putExtra("orderBean", order(trip, 3)));
        ListView list = pullList(find);
        assertTrue(TestSupport.idleUntil(() -> items(list) > 0, 5000));
        Intent details = openFirst(find, list);
        assertEquals(String.valueOf(request), details.getStringExtra("id"));
        assertEquals(0, details.getIntExtra("flag", -1));

        find.findViewById(R.id.iv_title_click).performClick();
        confirm();
        assertTrue(TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Unlike cancelling a request, deleting the trip also closes the page.
        assertTrue(find.isFinishing());
    }

    @Test
    public void messagesPageListsStoredPushes() throws Exception {
        // The payload is shaped like a push, and its inner "push" object is nested as a JSON
        // string, not as an object.
        JSONObject data = new JSONObject().put("alert", "取消").put("title", "来回拼车").put("notify_type", 12)
                .put("id", "77").put("sound", "default").put("push", new JSONObject().put("content", "取消").toString());
        // Addressed to this package only, so the app's own receiver stores the message before the
        // messages page opens.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dalraro.pinche.push")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("com.avos.avoscloud.Data", data.toString()));
        NormalActivity messages = start(new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class)
                .putExtra("name", "消息提醒").putExtra("type", "message"));
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        // The adapter may be missing until stored messages load; exactly one row means the single
        // push above was kept.
        assertTrue(TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000));
    }

    static String rowText(Activity activity, int listId, int position, int textId) {
        ListView list = activity.findViewById(listId);
        // Builds a fresh row from the adapter instead of reading a laid-out child, then reads the
        // text view textId inside it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }
}
