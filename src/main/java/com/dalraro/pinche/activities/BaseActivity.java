/*
 * Base class for the app's screens. It locks each screen to portrait, colours the status bar and
 * wraps the subclass layout inside a shared base layout. It also finishes the screen when a logout
 * broadcast arrives. While a screen is resumed it is registered on EventBus, so a posted
 * MessageBean opens a notification dialog. Depending on the message type, the dialog's button
 * loads a passenger order, a driver order or a grab order and opens the matching screen. The three
 * loaders share one progress-dialog field and one failure rule: a token error runs the logout
 * chain, and any other error shows a toast.
 */
package com.dalraro.pinche.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.dalraro.pinche.widgets.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: Base Activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    private boolean isForeground = true;
    private Context mContext;
    /**
     * Kept as a field so the same receiver registered in BView can be unregistered in onDestroy.
     */
    private BroadcastReceiver mOnReceive;
    /**
     * Created by getprogress just before an order request and dismissed by that request's
     * callback. It stays null until the first request, which is why each callback checks for null
     * first.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Every screen that extends this class is fixed to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        mContext = this;
        // BView runs inside super.onCreate, so the content view already exists when a subclass's
        // own onCreate continues. Subclasses rely on this to bind views right after calling super.
        BView();
    }

    public void BView() {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect. setStatusBarColor is only available from API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        IntentFilter intentFilter = new IntentFilter();
        // Every screen still alive has this receiver registered, so a single broadcast of this
        // action finishes them all.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        mOnReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mOnReceive, intentFilter);

        // The base layout is inflated with no parent. The subclass layout is then inflated with
        // the base layout as its root, so it is attached after the base layout's own children.
        ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_base, null);
        int layout = setLayout();
        getLayoutInflater().inflate(layout, vg);
        setContentView(vg);
    }

    /**
     * Subclasses return the layout resource for their screen. It is called during
     * BaseActivity.onCreate, before the subclass's own fields are set, so it must not depend on
     * them.
     */
    protected abstract int setLayout();

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(mContext);
        isForeground = true;
        // Registering in onResume and unregistering in onPause means only the screen in front
        // shows push dialogs. It also keeps the calls paired, since EventBus rejects registering a
        // subscriber that is already registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(mContext);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in BView.
        unregisterReceiver(mOnReceive);
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageBean event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog is shown first, and its window content is replaced with the custom view at
        // the end of this method, so the stock AlertDialog layout is never seen.
        final AlertDialog dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(mContext, R.layout.dialog_notification, null);
        LinearLayout ll_logout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView push_title = (TextView) view.findViewById(R.id.push_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        String push = event.getExtraData();
        // Types 12, 22, 23, 24 and 26 give the button the label "OK"; every other type gets "go
        // view".
        if (event.getType() == 12 || event.getType() == 22 ||
                event.getType() == 23 || event.getType() == 24 ||
                event.getType() == 26) {
            tv_cancel.setText("确定");
        } else {
            tv_cancel.setText("去查看");
        }
        // The extra data must be a JSON object with a "content" string, which becomes the title.
        // If parsing fails, the title keeps its layout text and the dialog is still shown.
        try {
            JSONObject jsonObject = new JSONObject(push);
            push_title.setText(jsonObject.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 11 loads a passenger order, 21 a driver order and 25 a grab order, each
                // after showing the progress dialog. Any other type only closes the dialog.
                switch (event.getType()) {
                    case 11:
                        getprogress();
                        getPOrderDetail(event.getId());
                        break;
                    case 21:
                        getprogress();
                        getOrderDetail(event.getId());
                        break;
                    case 25:
                        getprogress();
                        getGarborder(event.getId());
                        break;
                    default:
                        break;
                }
                dlg.dismiss();
            }
        });
        window.setContentView(view);
    }

    /**
     * Fetches a grab order through the shared driver repository. On success it opens
     * OrderDetailsActivity only when order_status is 0 and is_enable is 1. For example, status 0
     * with is_enable 0, or status 2 with is_enable 1, shows the "completed or expired" toast
     * instead.
     */
    public void getGarborder(String order_id) {
        DriverOrderRepository orderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
        orderRepository.getGarborder(order_id, new DriverOrderDataSource.GetOrderDetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean orderDetail) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                int status = orderDetail.getOrder_status();
                if (status == 0 && orderDetail.getIs_enable()==1){
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("key_order", orderDetail);
                    mContext.startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "该订单已完成或已过期", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailed(String mess) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                // A failure containing "非法token" starts a chained logout. The installation is
                // saved, then notify_mobile is cleared and saved again, and logout runs. A failed
                // save skips straight to logout.
                if (mess.contains("非法token")) {
                    Toast.makeText(getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(getApplicationContext()).logout();
                            }
                        }
                    });
                } else {
                    // Any failure without the token message shows a generic server-error toast.
                    Toast.makeText(getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Each call replaces the field with a new dialog. Touching outside does not close it, so the
     * user waits until the request callback dismisses it.
     */
    private void getprogress() {
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Fetches a driver order's details. Unlike getGarborder, it opens
     * OwnerGarbOrderDetailsActivity on every success without checking the status. Its failure
     * handling is the same as in getGarborder.
     */
    public void getOrderDetail(String id) {
        DriverOrderRepository orderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
        orderRepository.getOrderDetails(id, new DriverOrderDataSource.GetOrderDetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean orderDetail) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(mContext, OwnerGarbOrderDetailsActivity.class);
                intent.putExtra("key_order", orderDetail);
                mContext.startActivity(intent);
            }

            @Override
            public void getFailed(String mess) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                // Uses the same chain as getGarborder: save the installation, clear notify_mobile,
                // save again, then log out.
                if (mess.contains("非法token")) {
                    Toast.makeText(getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(getApplicationContext()).logout();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Fetches a passenger order's details and opens PassengerOrderActivity. A failure without the
     * token message shows an "order fetch failed, try later" toast rather than the generic server
     * error.
     */
    public void getPOrderDetail(String id) {
        PassengerOrderRepository orderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
        orderRepository.getOrderDetails(id, new PassengerOrderDataSource.GetOrdetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean orderDetail) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                // Stores the record id as a string before the order screen starts, so that screen
                // can read it from App; for example, 42 becomes "42".
                App.passenger_cancleid = String.valueOf(orderDetail.getRecord_id());
                Intent intent = new Intent(mContext, PassengerOrderActivity.class);
                intent.putExtra("key_order", orderDetail);
                mContext.startActivity(intent);
            }

            @Override
            public void getFailed(String mess) {
                if (progressDialog !=null) {
                    progressDialog.dismiss();
                }
                if (mess.contains("非法token")) {
                    Toast.makeText(getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(getApplicationContext()).logout();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplication(),"订单获取失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
