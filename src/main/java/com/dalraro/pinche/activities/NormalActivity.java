/*
 * Shows one of several screens in a single frame, picked by the "type" intent extra. onCreate
 * reads the extras and has initData build a fragment list in a fixed order. It then swaps the
 * fragment at the matching index into normal_frameLayout, often after handing it a Bundle. The
 * title bar's right-hand text ("管理" or "删除") decides what delete() does: switch to the
 * route-management fragment, or post a route delete. The two confirmation dialogs cancel an order
 * through the driver data source or the passenger repository, using the type, id and mOrderBean
 * fields that onCreate sets.
 */
package com.dalraro.pinche.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.beans.MyOrderBean;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.beans.RouteBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.fragment.AddRouteFragment;
import com.dalraro.pinche.fragment.FindCarFragment;
import com.dalraro.pinche.fragment.ManageRouteFragment;
import com.dalraro.pinche.fragment.MessageFragment;
import com.dalraro.pinche.fragments.NotifyFragment;
import com.dalraro.pinche.fragments.NotifyPresenter;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用型Activity,按type显示不同页面
 * 功能:抢单,管理路线,加路线,车辆状态,通知
 */

public class NormalActivity extends BaseActivity {


    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    @BindView(R.id.iv_title_click)
    LinearLayout mIvTitleClick;

    @BindView(R.id.xinxi)
     TextView mXinxi;
    @BindView(R.id.ll_title_all)
    LinearLayout mLlTitleAll;
    @BindView(R.id.ll_back)
    LinearLayout mToolbar;
    private String fromPlace;
    private String endPlace;
    /**
     * Positions are fixed by initData: 0 manage route, 1 add route, 2 find car, 3 update route, 4
     * car state, 5 message, 6 find passenger. onCreate and delete() reach fragments only through
     * these indexes.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private String name;
    private String type;
    /**
     * Stays empty until the "update" branch copies the route's id here; delete() sends it as the
     * "id" parameter.
     */
    private String id = "";
    /**
     * Set by the "findPassenger" and "findCar" branches and read later by the title-click
     * listeners when the user asks to cancel.
     */
    private OrderBean mOrderBean;
    private RouteBean mRouteBean;
    private MyOrderBean.ResultBean.DataBean dataBean;
    private LinearLayout include_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this call, and mTitleName is used a few lines below,
        // so binding must come first.
        ButterKnife.bind(this);
        Intent intent = getIntent();

         name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
         fromPlace = intent.getStringExtra("from");
         endPlace = intent.getStringExtra("end");
        dataBean = (MyOrderBean.ResultBean.DataBean) intent.getSerializableExtra("dataBean");
        include_id = (LinearLayout) findViewById(R.id.include_id);
        mIvTitleClick= (LinearLayout) findViewById(R.id.iv_title_click);
        mTitleName.setText(name);

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every branch below indexes mFragmentList, so the list must be filled before any of them
        // runs; otherwise get(n) would throw IndexOutOfBoundsException.
        initData();

        // A null or unmatched type matches no branch, so no fragment is committed and the frame
        // stays empty apart from the title bar.
        if ("addRoute".equals(type)) {
            mLlTitleAll.setVisibility(View.VISIBLE);
            mXinxi.setText("管理");
            // The title action text is set to "管理", so a tap on it makes delete() swap this
            // add-route page for the manage list at index 0.
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(1)).commit();

        } else if ("manageRoute".equals(type)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(0)).commit();
        } else if ("findPassenger".equals(type)) {
//司机找乘客显示取消订单Dialog
            mIvTitleClick.setVisibility(View.VISIBLE);
            mOrderBean = (OrderBean) this.getIntent().getSerializableExtra("orderBean");
            mOrderBean = this.getIntent().getParcelableExtra("orderBean");
            mIvTitleClick .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancleDialog(mOrderBean);
                }
            });

            Bundle bundle = new Bundle();
            // The fragment at index 6 receives the order plus a "findPassenger" tag, which lets
            // the same FindCarFragment class act differently from indexes 2 and 4.
            bundle.putParcelable("orderBean", mOrderBean);
            bundle.putString("type", "findPassenger");
            mFragmentList.get(6).setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(6)).commit();

        } else if ("findCar".equals(type)) {
//            乘客找司机,显示取消订单的View
            mOrderBean = (OrderBean) this.getIntent().getSerializableExtra("orderBean");
            mOrderBean = this.getIntent().getParcelableExtra("orderBean");
            mIvTitleClick.setVisibility(View.VISIBLE);
            mIvTitleClick .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("订单ID", "onClick:点击 "+ mOrderBean.getOrderId());
                    showCancleDialog2(mOrderBean);

                }
            });


            Bundle bundle = new Bundle();
            bundle.putParcelable("orderBean", mOrderBean);
            bundle.putString("type", "findCar");
            mFragmentList.get(2).setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(2)).commit();
        } else if ("update".equals(type)) {
//管理路线点击编辑路线,显示删除按钮
            mRouteBean = (RouteBean) intent.getSerializableExtra("routeBean");
            mLlTitleAll.setVisibility(View.VISIBLE);
            // Setting the text to "删除" is what makes delete() send the delete request instead of
            // switching fragments.
            mXinxi.setText("删除");
            id = mRouteBean.getId();

            Bundle bundle = new Bundle();
            bundle.putString("route", "update");
            bundle.putSerializable("routeBean", mRouteBean);
            mFragmentList.get(3).setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(3)).commit();


        } else if ("carState".equals(type)) {
            // "carState" shows index 4 with no arguments, while "carOrderStaus" below shows the
            // same instance with a type tag and the order data.
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(4)).commit();

        } else if ("message".equals(type)) {
            // The message screen hides the include_id view and skips mFragmentList. It uses the
            // NotifyFragment singleton, wired to its presenter and a local message repository
            // before the commit.
            include_id.setVisibility(View.GONE);
            NotifyFragment instance = NotifyFragment.getInstance();
            NotifyPresenter.getInstance(instance, MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(this)));
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, instance).commit();

        }else if ("carOrderStaus".equals(type)){
            Bundle b=new Bundle();
            b.putString("type","carOrderStaus");
            b.putSerializable("dataBean",dataBean);
            mFragmentList.get(4).setArguments(b);
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(4)).commit();
        }


    }

    /**
     * Adds seven fragments, and their order defines the indexes used everywhere else. Indexes 2, 4
     * and 6 are separate FindCarFragment instances that are told apart only by the Bundles from
     * onCreate. Indexes 1 and 3 come from the same factory with "add" or "update".
     */
    private void initData() {
        ManageRouteFragment mRouteFragment = new ManageRouteFragment();
        AddRouteFragment addRouteFragment = AddRouteFragment.getAddRouteFragment("add");
        AddRouteFragment updateRouteFragment = AddRouteFragment.getAddRouteFragment("update");
        FindCarFragment findCarFragment = new FindCarFragment();
        FindCarFragment carStateFragment = new FindCarFragment();
        MessageFragment messageFragment = new MessageFragment();
        FindCarFragment findPassengerFragment = new FindCarFragment();

        mFragmentList.add(mRouteFragment);
        mFragmentList.add(addRouteFragment);
        mFragmentList.add(findCarFragment);
        mFragmentList.add(updateRouteFragment);
        mFragmentList.add(carStateFragment);
        mFragmentList.add(messageFragment);
        mFragmentList.add(findPassengerFragment);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_normal;
    }


    /**
     * Behaviour depends on the title text that onCreate set. With "管理" it swaps in the manage
     * fragment. With "删除" it posts action=delete, the stored token and the route id to
     * Constant.ROUTE. Any other text does nothing.
     */
    @OnClick(R.id.xinxi)
    public void delete() {
        if (mXinxi.getText().equals("管理")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(0)).commit();
        } else if (mXinxi.getText().equals("删除")) {
            OkHttpUtils.post().url(Constant.ROUTE)
                    .addParams("action", "delete")
                    .addParams("token", SPManager.getInstance(this).getToken())
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or HTTP failure only shows the failure toast, so the user
                            // stays on the edit page and can try again.
                            Toast.makeText(NormalActivity.this, "删除路线失败", Toast.LENGTH_SHORT).show();

                        }


                        // Only a reply with status true counts as a deleted route; any other
                        // reply is told as a failure and the page stays open.
                        @Override
                        public void onResponse(String response, int id) {
                            boolean status;
                            try {
                                // A body that is not JSON, or has no boolean "status" key, throws
                                // JSONException and is handled as a failed delete.
                                status = new JSONObject(response).getBoolean("status");
                            } catch (JSONException e) {
                                status = false;
                            }
                            if (!status) {
                                Toast.makeText(NormalActivity.this, "删除路线失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(NormalActivity.this, "删除路线成功", Toast.LENGTH_SHORT).show();
                            finish();
                            getSupportFragmentManager().beginTransaction().replace(R.id.normal_frameLayout, mFragmentList.get(0)).commit();
                        }
                    });
        }
    }

    /**
     * 删除车单的确认对话框
     *
     * @param orderBean 要删除的订单
     */
    public void showCancleDialog(final OrderBean orderBean) {
        // The dialog is shown first, and its window content is replaced with the custom layout at
        // the end. AlertDialog builds its default content when it is shown, so content set before
        // show() would be overwritten.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();

        View view = View.inflate(this, R.layout.dialog_delect_order, null);

        LinearLayout tv_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = (LinearLayout) view.findViewById(R.id.ll_sure);
        TextView tv_context = (TextView) view.findViewById(R.id.t_versionupdate);
        // The shared dialog_delect_order layout is reused, and only this message line is changed;
        // the button labels keep the layout's own text.
        tv_context.setText("是否删除该车单");

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm action depends on the screen type from onCreate. Only the
                // "findPassenger" branch sends a request, through getDelectOrder with the order
                // id.
                if ("findCar".equals(type)) {

                    PassengerOrderRemoteDataSource dataSource = new PassengerOrderRemoteDataSource(SPManager.getInstance(NormalActivity.this));
                } else if ("findPassenger".equals(type)) {
                    DriverOrderRemoteDataSource dataSource = new DriverOrderRemoteDataSource(SPManager.getInstance(NormalActivity.this));


                    dataSource.getDelectOrder(orderBean.getOrderId(), new DriverOrderDataSource.GetGrabOrderCallback() {
                        @Override
                        public void getSuccess(String result) {
                            Log.e("删除时成功的结果", "getSuccess: "+result);
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();



                        }

                        @Override
                        public void getFailed(String message) {
                            Log.e("删除时失败的结果", "getSuccess: "+message);
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        }
                    });

                }
                // The dialog closes and the activity finishes right away, without waiting for the
                // delete callback, whose outcome reaches the user only as a toast.
                dlg.dismiss();

                finish();
            }
        });
        window.setContentView(view);

    }

    /**
     * Uses the same layout as showCancleDialog, relabelled for a passenger order that has not been
     * taken ("再等等" / "删除"). On confirm it asks the passenger repository to cancel the order and
     * reports the outcome by toast; unlike showCancleDialog, it leaves the activity open.
     */
    public void showCancleDialog2(final OrderBean content) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();

        View view = View.inflate(this, R.layout.dialog_delect_order, null);

        LinearLayout tv_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = (LinearLayout) view.findViewById(R.id.ll_sure);
        TextView tv_context = (TextView) view.findViewById(R.id.t_versionupdate);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_context.setText("还没有车主抢单，您要删除该条车单吗？");
        cancel.setText("再等等");
        sure.setText("删除");
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flag = 0;
                // The repository and its remote data source come from getInstance calls built with
                // the application context, so they do not hold a reference to this activity.
                PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
                passengerOrderRepository.getCancleOrder(content.getOrderId(), flag, new PassengerOrderDataSource.GetAlipayCallback() {
                    @Override
                    public void getSuccess(String resqult) {
                        // On success only the server's reply text is shown; the screen is not
                        // closed or refreshed here.
                        Toast.makeText(getApplicationContext(), resqult, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void getFailed(String message) {

                        // A "非法token" reply ends the session. The installation is saved, then
                        // notify_mobile is cleared and saved again, and logout runs after
                        // that second save. A save error at either step skips straight to logout.
                        if (message.contains("非法token")) {
                            Toast.makeText(getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();

                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                ErrorManager.getInstance(NormalActivity.this).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(NormalActivity.this).logout();
                                    }
                                }
                            });
                        }else {
                            // Any failure that is not a token error gets a generic toast and
                            // leaves the session alone.
                            Toast.makeText(getApplicationContext(), "订单取消失败！", Toast.LENGTH_SHORT).show();

                        }

                    }
                });

                // Dismissed as soon as the request is started, so the callbacks above run after
                // the dialog is gone.
                dlg.dismiss();
            }
        });
        window.setContentView(view);

    }

}
