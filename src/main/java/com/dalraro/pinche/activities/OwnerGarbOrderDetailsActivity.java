/*
 * Shows a driver's order detail screen. onCreate adds OwnerGarbOrderDetailsFragment with the order
 * bean, a "type" string and an order id from the intent, sets the title to the departure time, and
 * builds the menu list. The title-bar button opens a popup listing that menu: choosing the cancel
 * entry asks the driver repository to cancel the order, and any other entry opens a share sheet.
 * The share choices feed getShareOrder, which builds a ShareManager.ShareBean from orderBean.
 * mPopWin holds the open popup from showPopupWindow until closePopupWindow.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.adapters.CategoryListAdapter;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.fragments.OwnerGarbOrderDetailsFragment;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.widgets.ShareBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主抢单后的订单详情界面
 *
 */
public class OwnerGarbOrderDetailsActivity extends BaseActivity {

    /**
     * This is the intent extra key for the serialized OrderDetilsBean; the fallback id and status
     * are read from the "key_order_id" and "order_status" extras.
     */
    public static final String KEY_ORDER = "key_order";
    private OrderDetilsBean orderBean;/*抢单订单详情*/

    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.iv_title_click)
    LinearLayout share;//分享

    @BindView(R.id.title)
    LinearLayout title;

    private PopupWindow mPopWin;
    private LinearLayout layout;
    private SPManager mSPManager;
    private List<String>shareList;

    private int order_status;//订单的状态，小于2时可取消车单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
         // orderBean is null when the intent has no KEY_ORDER extra, and onCreate and
         // getCancleOrder then fall back to the other intent extras.
         orderBean = (OrderDetilsBean) getIntent().getSerializableExtra(KEY_ORDER);
         String type_passenger = getIntent().getStringExtra("type");

        String order_id = getIntent().getStringExtra("key_order_id");
        // After recreation the fragment manager restores the fragment it already holds, so it is
        // added only when savedInstanceState is null, which avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ownergarbdetails,OwnerGarbOrderDetailsFragment.getInstance(orderBean,type_passenger,order_id)).commit();
        }
        if (orderBean != null) {
            // The departure time is parsed with the pattern yyyy-MM-dd HH:mm, and formatDepartTime
            // then turns it into the title text.
            String time = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm", orderBean.getDeparture_time()));
            mTitleName.setText(time);
        }
        shareList=new ArrayList<>();
        mSPManager = SPManager.getInstance(this);
        if (orderBean != null) {
            order_status = orderBean.getOrder_status();
        } else {
            // Without a bean, the status comes from the "order_status" extra and defaults to 0, so
            // a missing status still offers cancellation.
            order_status = getIntent().getIntExtra("order_status", 0);
        }
        share.setVisibility(View.VISIBLE);
        // Statuses 0 and 1 add the 取消车单 entry, while 2 or more leave the list empty and the popup
        // opens with no items.
        if (order_status<2) {
            shareList.add("取消车单");
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's size is read at click time, so the popup follows its current
                // layout.
                showPopupWindow(title.getWidth(), title.getHeight(),share,shareList);
            }
        });
    }

    /**
     * 分享单子
     */
    public void getShareOrder(int postion){
        // Expects orderBean to be set, because the id, departure time and both points are read
        // from it.
        ShareManager.ShareBean bean = new ShareManager.ShareBean();
        bean.setAppName("来回拼车");
        bean.setId(orderBean.getId());
        bean.setDesc(ShareManager.formatDDesc(CommonUtils.formatDateTString("MM月dd日 HH:mm ",
                CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss", orderBean.getDeparture_time())),
                orderBean.getBoarding_point(),
                orderBean.getBreakout_point()));
        ShareManager shareManager =ShareManager.getInstance(this);
        // Positions 0 and 1 go to WXWebShare with SHARE_FRIENDS and SHARE_SCENE, and 2 and 3 go to
        // TencentWebShare with the same two values; any other position builds the bean and sends
        // nothing.
        switch (postion){
            case 0:
                bean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.WXWebShare(bean);
                break;
            case 1:
                bean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.WXWebShare(bean);
                break;
            case 2:
                bean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.TencentWebShare(this,null,bean);
                break;
            case 3:
                bean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.TencentWebShare(this,null,bean);
                break;
        }
    }

    /**
     * 取消车单或者分享
     */
    private void showPopupWindow(int width, int height, LinearLayout textview, List<String> chlists) {
        // A new layout and PopupWindow are made on each call, and the final true makes the window
        // focusable while it is open.
        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_category, null);
        ListView rootList = (ListView) layout.findViewById(R.id.rootcategory);
        CategoryListAdapter cla = new CategoryListAdapter(this, chlists);
        rootList.setAdapter(cla);
        //宽度是主布局的一半，高度是两倍
        mPopWin = new PopupWindow(layout, width/2, height*2, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // The popup is anchored below the share button, offset by 6 px across and 1 px down.
        mPopWin.showAsDropDown(textview,6,1);
        mPopWin.update();
        //触摸弹窗时关闭
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();//隐藏窗口
                // Any touch on the popup layout closes it, and returning false leaves the event
                // unconsumed.
                return false;
            }
        });

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by their exact text, so only the 取消车单 string triggers
                // cancellation; either way the popup then closes.
                if (((String) cla.getItem(position)).equals("取消车单")) {
                    getCancleOrder();
                } else {
                    getShareDialog();
                }
                closePopupWindow();
            }
        });
    }

    private void closePopupWindow() {
        // Does nothing when no popup is showing, and nulling mPopWin makes a repeat call do
        // nothing as well; window alpha is reset to 1.0.
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
            mPopWin = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        }

    }

    /**
     * 取消车单
     */
    public void getCancleOrder() {
        // On success, the server's text is toasted and the screen closes. A failure mentioning
        // "非法token" clears "notify_mobile" on the installation and then logs out. A save error
        // skips straight to logout.
        DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
        // The id comes from the bean, or else from the "key_order_id" string extra parsed as an
        // int; a missing or non-numeric extra makes parseInt throw NumberFormatException before
        // any request is sent.
        driverOrderRepository.getCancleOrder(orderBean != null ? orderBean.getOrder_id() : Integer.parseInt(getIntent().getStringExtra("key_order_id")), new DriverOrderDataSource.GetGrabOrderCallback() {
            @Override
            public void getSuccess(String resqult) {
                Toast.makeText(getApplicationContext(),resqult,Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void getFailed(String message) {
                if(message.contains("非法token")){
                    Toast.makeText(getApplicationContext(),"您的账号在别处登录,请检查重新登录！",Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if(e==null){
                                AVInstallation.getCurrentInstallation().put("notify_mobile","");
                                // Logout follows this second save whether or not it fails.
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
                }else{
                    // Any other failure text is shown as it is, and the screen stays open.
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 点击分享弹出分享窗口
     */
    public void getShareDialog(){
        ShareBottomSheet shareBottomSheet = ShareBottomSheet.getInstance();
        shareBottomSheet.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
            @Override
            public void onItemClicked(int postion) {
                // Each pick is recorded as an AVAnalytics event and as a Google Analytics event
                // with the same category and action before getShareOrder runs, and the cast needs
                // the application object to be App.
                AVAnalytics.onEvent(getApplicationContext(), "分享", "乘客订单详情分享");
                Tracker t = ((App) getApplicationContext()).getDefaultTracker();
                // Build and send an Event.
                t.send(new HitBuilders.EventBuilder().setCategory("分享").setAction("乘客订单详情分享").build());
                getShareOrder(postion);
            }
        });
        // The sheet is shown with no fragment tag.
        shareBottomSheet.show(getSupportFragmentManager(), null);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ownergarborder_details;
    }
}
