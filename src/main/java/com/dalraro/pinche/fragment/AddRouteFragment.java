/*
 * Shows a screen for adding a new common route or editing an existing one, in the mode passed to
 * getAddRouteFragment. onAttach reads the mode, and in edit mode the RouteBean, from the
 * arguments. onCreateView then fills the two place labels and wires the click handlers. Tapping a
 * place row opens PlaceActivity, and onActivityResult splits the chosen place into city and
 * address and starts an asynchronous coordinate lookup whose reply fills the lon and lat fields.
 * The confirm button posts either an add, which needs both lookups to have returned, or an update
 * to Constant.ROUTE, and closes the host activity when the server reports success.
 */
package com.dalraro.pinche.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.beans.RouteBean;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.passejson.ManageRouteJson;
import com.dalraro.pinche.search.PlaceActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRouteFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Holds the instance most recently built by getAddRouteFragment. Each call replaces it, and
     * it is cleared when that instance is destroyed.
     */
    public static AddRouteFragment mAddRouteFragment;
    private TextView et_departure;
    private TextView et_destination;
    private TextView mAddRoute;
    private ImageView iv_publish_switching;
    private RelativeLayout rrCf, rrMd;
    /**
     * Taken from the arguments in onAttach. Only the exact string "add" selects the add path in
     * onCreateView and onClick; any other value takes the edit path.
     */
    private String type;
    private String departure_city;
    private String departure_address;
    /**
     * The four coordinate fields are written only in the lookup callbacks in onActivityResult, so
     * they stay null until a place has been picked and its lookup has replied.
     */
    private String departure_lat;
    private String departure_lon;
    private String destinat_city;
    private String destinat_address;
    private String destinat_lat;
    private String destinat_lon;
    /**
     * Assigned only when type is "update"; the edit paths in onCreateView and requestDataUpdate
     * read it.
     */
    private RouteBean routeBean;

    /**
     * mode ("add" or "update") is stored under "route". Edit mode also reads a RouteBean under
     * "routeBean", so callers opening an edit must add it to these arguments before the fragment
     * attaches.
     */
    public static AddRouteFragment getAddRouteFragment(String mode) {
        // Each call replaces the shared static reference, so it always names the newest instance
        // rather than the one on screen.
        mAddRouteFragment = new AddRouteFragment();
        Bundle args = new Bundle();
        args.putString("route", mode);
        mAddRouteFragment.setArguments(args);
        return mAddRouteFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so type and routeBean are ready when the view is built. This
        // needs arguments set through getAddRouteFragment; without them getArguments() is null and
        // this line throws.
        type=getArguments().getString("route");
        if ("update".equals(type)){
            routeBean = (RouteBean) getArguments().getSerializable("routeBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_route, container, false);
        initView(view);
        // In edit mode the city and address fields are seeded from the stored route. An update
        // therefore resends the old values for any side the user does not pick again.
        if ("add".equals(type)){
            mAddRoute.setText("确认添加");
        }else {
            mAddRoute.setText("确认修改");
            departure_city = routeBean.getDeparture_city();//出发城市
            departure_address = routeBean.getDeparture_address();//出发地址
            et_departure.setText(departure_city+" "+departure_address);
            destinat_city = routeBean.getDestinat_city();//目的城市
            destinat_address = routeBean.getDestinat_address();//目的地址
            et_destination.setText(destinat_city+" "+destinat_address);
        }
        initListener();
        return view;
    }

    private void initListener() {
        rrCf.setOnClickListener(this);
        rrMd.setOnClickListener(this);
        mAddRoute.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAddRouteFragment == this) {
            mAddRouteFragment = null;
        }
    }

    private void initView(View view) {
        mAddRoute = (TextView) view.findViewById(R.id.addRoute);
        rrCf = (RelativeLayout) view.findViewById(R.id.rr1);
        rrMd = (RelativeLayout) view.findViewById(R.id.rr2);
        et_departure = (TextView) view.findViewById(R.id.et_departure);
        et_destination = (TextView) view.findViewById(R.id.et_destination);
        iv_publish_switching = (ImageView) view.findViewById(R.id.iv_publish_switching);
        // The swap icon from the shared layout is hidden, because here each place is picked on its
        // own.
        iv_publish_switching.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code tells which row started the picker. The result code must equal
        // PlaceActivity.REQUST_PLACE_CODE; any other result, such as leaving the picker without a
        // choice, is ignored.
        if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY).getParcelable(PlaceActivity.RESULT_B_P_KEY);
            et_departure.setText(CommonUtils.formatPlace(lPlaceBean));
            //查询经纬度
            String address=CommonUtils.formatPlace(lPlaceBean);
            // The formatted place is split on "·", taking the first piece as the city and the
            // second as the address. Pieces after the second are dropped, so "CityA·Street·Gate"
            // gives city "CityA" and address "Street". The text must contain at least one "·" for
            // strs[1] to exist.
            String [] strs=address.split("·");
            departure_city=strs[0];
            departure_address=strs[1];
            // The whole formatted address is appended to Constant.GETLONL as it is. The reply
            // comes back later, so the coordinates are not ready when this method returns.
            OkHttpUtils
                    .get()
                    .url(Constant.GETLONL+address)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the coordinates keep their earlier values; if they are
                            // still null, the add path refuses the tap.
                            Log.e("AAAAA", "onError: 错误的时候");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // The text from getLon is split on a comma as longitude then latitude,
                            // so "116.4,39.9" sets lon "116.4" and lat "39.9".
                            String[] locations = ManageRouteJson.getLon(response).split(",");
                            departure_lon = locations[0];
                            departure_lat = locations[1];
                        }
                    });
        }
        // Same steps as the departure branch, but they fill the destinat fields.
        if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY).getParcelable(PlaceActivity.RESULT_B_P_KEY);
            et_destination.setText(CommonUtils.formatPlace(lPlaceBean));
            //查询经纬度
            String address=CommonUtils.formatPlace(lPlaceBean);
            String [] strs=address.split("·");
            destinat_city=strs[0];
            destinat_address=strs[1];
            OkHttpUtils
                    .get()
                    .url(Constant.GETLONL+address)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("AAAAA", "onError: 错误的时候");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            String[] locations = ManageRouteJson.getLon(response).split(",");
                            destinat_lon = locations[0];
                            destinat_lat = locations[1];
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows open the same PlaceActivity. Only the request code tells onActivityResult
        // which side the result belongs to.
        switch (v.getId()) {
            case R.id.rr1:
                Intent mIntent = new Intent(getActivity(), PlaceActivity.class);
                startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_START_PLACE);
                break;
            case R.id.rr2:
                Intent mmIntent = new Intent(getActivity(), PlaceActivity.class);
                startActivityForResult(mmIntent, PublishActivity.REQUEST_CODE_END_PLACE);
                break;
            case R.id.addRoute://添加或修改常用路线
                // Any mode other than "add" sends an update, which reads routeBean.
                if ("add".equals(type)){
                    requestDataAdd();
                }else{
                    requestDataUpdate();
                }
                break;
        }
    }

    /**
     * 修改常用路线
     */
    private void requestDataUpdate() {
        // The update carries the route id and the four text fields but no coordinates, so lookup
        // results are not sent in edit mode.
        OkHttpUtils
                .post()
                .url(Constant.ROUTE)
                .addParams("action", "update")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("id", routeBean.getId())
                .addParams("departure_city", departure_city)//出发城市
                .addParams("departure_address", departure_address)//出发地址
                .addParams("destinat_city", destinat_city)//目的城市
                .addParams("destinat_address", destinat_address)//目的地址
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("修改路线", "onError: " + e.getMessage());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only a reply with status true counts as success and closes the host
                    // activity. Any other reply is told as a failure and the screen stays open.
                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the fragment has left its activity; then
                        // getActivity() is null and no toast or finish is attempted.
                        if (getActivity() == null) {
                            return;
                        }
                        boolean status;
                        try {
                            // A reply that is not JSON, or has no boolean "status", throws
                            // JSONException and is handled as a failure.
                            status = new JSONObject(response).getBoolean("status");
                        } catch (JSONException e) {
                            status = false;
                        }
                        if (!status) {
                            Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });
    }

    /**
     * 添加常用路线
     */
    private void requestDataAdd() {
        // The eight location values are posted only once both places are picked and their
        // coordinate lookups have returned; before that the tap is refused.
        if (departure_lon == null || destinat_lon == null) {
            Toast.makeText(getActivity(), "请选择出发地和目的地", Toast.LENGTH_SHORT).show();
            return;
        }
        // The token saved by SPManager identifies the user to the server on both add and update.
        OkHttpUtils
                .post()
                .url(Constant.ROUTE)
                .addParams("action", "add")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("departure_city", departure_city)//出发城市
                .addParams("departure_address", departure_address)//出发地址
                .addParams("departure_lon", departure_lon)
                .addParams("departure_lat", departure_lat)
                .addParams("destinat_city", destinat_city)//目的城市
                .addParams("destinat_address", destinat_address)//目的地址
                .addParams("destinat_lon", destinat_lon)
                .addParams("destinat_lat", destinat_lat)
                .build()
                .execute(new StringCallback() {
                    // Network failure is logged and told to the user. The screen stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("添加路线", "onError: " + e.getMessage());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Skips all UI work if the fragment has been detached since the request
                        // started.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // Success is decided by an exact match on the "message" text rather
                            // than by a status flag.
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("message");
                            // Any other message gives no toast and leaves the screen open, so the
                            // user can tap again.
                            if ("常用路线添加成功".equals(message)) {
                                Toast.makeText(getActivity(), "添加路线成功", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or has no "message", is only printed; the
                            // user sees nothing and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
