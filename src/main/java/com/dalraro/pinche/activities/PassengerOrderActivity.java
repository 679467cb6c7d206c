/*
 * Shows one passenger order. A PassengerOrderFragment fills the frame, the title shows the
 * departure time, and a title-bar button opens a drop-down menu of order actions. The order comes
 * from intent extras. When the serialized order is missing, the status is read from an int extra
 * instead, and the actions that need the order do nothing. The menu offers either cancel or
 * refund, depending on the status, followed by share. Several steps read and write static fields
 * on App (pay, flag, passenger_cancleid); these carry the record id and flag into getCancleOrder.
 */
package com.dalraro.pinche.activities;

import android.content.Intent;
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
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.order.PassengerOrderFragment;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.dalraro.pinche.widgets.ShareBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class PassengerOrderActivity extends BaseActivity {
    public static final String KEY_ORDER = "key_order";
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.tv_title_name)
    TextView mTitleName;
    @BindView(R.id.iv_title_click)
    LinearLayout share;
    @BindView(R.id.title)
    LinearLayout title;
    private SPManager mSPManager;
    private  OrderDetilsBean orderBean;
    private PopupWindow mPopWin;
    private List<String> shareList;
    private int order_status;

    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         orderBean = (OrderDetilsBean) getIntent().getSerializableExtra(KEY_ORDER);
        String type = getIntent().getStringExtra("type");
         order_id = getIntent().getStringExtra("key_order_id");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,
                    PassengerOrderFragment.getInstance(orderBean,type,order_id)).commit();
        }
        // Runs after the fragment transaction but before any bound field below is used.
        ButterKnife.bind(this);

        // Without an order the title is left as the layout sets it.
        if (orderBean != null) {
            String time_text = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate
                    ("yyyy-MM-dd HH:mm", orderBean.getDeparture_time()));
            mTitleName.setText(time_text);
        }
        mSPManager = SPManager.getInstance(this);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Back resets the same App values that onCreate set, so later screens do not see
                // this screen's flag.
                App.pay=false;
                App.flag = 0;
            }
        });
        shareList = new ArrayList<>();

        if(!(orderBean==null)){
            // Stored as a string and parsed back with Integer.parseInt in getCancleOrder. When the
            // order is missing, the field keeps whatever value it held before.
            App.passenger_cancleid=String.valueOf(orderBean.getRecord_id());
            order_status = orderBean.getOrder_status();
        }else{
            //如果为空
            order_status=getIntent().getIntExtra("order_status",0);
        }

        // A status of 1 or above shows the menu button; below 1 its visibility is left as it is.
        if(order_status>=1){
            share.setVisibility(View.VISIBLE);
        }

        // Reset before the status check, so only status 3 leaves flag at -1. For example, status 3
        // gives flag -1 and a first item "申请退款"; status 2 gives flag 0 and a first item "取消车单".
        // getCancleOrder sends this flag with the request.
        App.pay = false;
        App.flag = 0;
        if(order_status==3){
            App.flag =-1;
            shareList.add("申请退款");
        }else {
            shareList.add("取消车单");
        }
        // Share always comes last, so the menu always has two entries.
        shareList.add("分享");
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The title bar is measured at click time, when it already has its real size on
                // screen.
                showPopupWindow(title.getWidth(),title.getHeight(),share,shareList);
            }
        });
    }

    /**
     * Builds a new popup on every call from popup_category and the given labels. With w and h from
     * the title bar, the popup is half as wide and twice as tall; a 1080x144 bar gives 540x288.
     * The final true makes it focusable.
     */
    private void showPopupWindow(int w,int h,LinearLayout textview,final List<String> chlists){

        LinearLayout layout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_category, null);
        ListView rootList=(ListView) layout.findViewById(R.id.rootcategory);
        final CategoryListAdapter cla=new CategoryListAdapter(this,chlists);
        rootList.setAdapter(cla);
        mPopWin=new PopupWindow(layout,w/2,h*2,true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);

        // Opens below the button, offset 6 px right and 1 px down.
        mPopWin.showAsDropDown(textview,6,1);
        mPopWin.update();

        // Touches that reach the root layout, rather than being taken by the list, close the
        // popup. Returning false leaves the event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }

        });
        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,long id) {
                // The action is chosen by label text, so these strings must match the ones added
                // to shareList in onCreate exactly. Any other label falls through to sharing.
                String str=(String)cla.getItem(position);

                if(str.equals("取消车单")){
                    getCancleOrder();
                }else if(str.equals("申请退款")){

                    // The refund page needs the order's id and price, so without an order this
                    // choice only closes the popup.
                    if (orderBean != null) {
                        Intent inweb=new Intent(getApplicationContext(), WebViewActivity.class);
                        inweb.putExtra("type","passenger");
                        inweb.putExtra("order_id",orderBean.getRecord_id());
                        inweb.putExtra("price",orderBean.getPrice());
                        startActivity(inweb);
                        finish();
                    }

                }else{

                    getShareDialog();
                }
                // Runs after every choice, so the popup closes whatever was picked.
                closePopupWindow();
            }
        });
    }
    /**
     * The null and isShowing checks make repeated calls do nothing. Window alpha is set back to
     * fully opaque.
     */
    private void closePopupWindow() {
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
            mPopWin = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);

        }
    }

    public void getCancleOrder(){
        // The repository is fetched through getInstance on each cancel, built on the remote source
        // with SPManager.
        PassengerOrderRepository mOPRepository =  PassengerOrderRepository.getInstance
                (PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getApplicationContext())));
        // Integer.parseInt throws NumberFormatException if App.passenger_cancleid is null or not
        // numeric.
        mOPRepository.getCancleOrder((Integer.parseInt(App.passenger_cancleid)),App.flag,new PassengerOrderDataSource.GetAlipayCallback() {
            @Override
            public void getSuccess(String resqult) {
                // On success the server's reply text is shown as the toast and the screen closes.
                Toast.makeText(getApplicationContext(),resqult,Toast.LENGTH_SHORT).show();
                finish();

            }

            @Override
            public void getFailed(String resqult) {
                // A "非法token" reply clears notify_mobile on the push installation. Logout runs
                // after that second save, or at once if the first save fails.
                if (resqult.contains("非法token")) {
                    Toast.makeText(getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();

                    final AVInstallation installation = AVInstallation.getCurrentInstallation();
                    installation.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {


                                // 保存成功
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                // 保存到服务端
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


                }else
                    Toast.makeText(getApplicationContext(), "订单取消失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Each share-sheet click is logged to AVAnalytics and to the App's Google Analytics tracker,
     * then passed to getShareOrder with the same position.
     */
    public void getShareDialog(){
        ShareBottomSheet instance = ShareBottomSheet.getInstance();
        instance.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                /**
                 * 搭载分享给了点击事件
                 * */
                AVAnalytics.onEvent(getApplicationContext(),"分享","乘客订单详情分享");
                Tracker mTracker = ((App) getApplicationContext()).getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("分享")
                        .setAction("乘客订单详情分享")
                        .build());

                getShareOrder(position);
            }
        });
        //调出分享选项框
        instance.show(getSupportFragmentManager(), null);
    }
    /*
         * 搭车分享*/
    public void getShareOrder(int position){

        // Without an order there is nothing to describe, so the click does nothing.
        if (orderBean == null) {
            return;
        }
        ShareManager.ShareBean shareBean  = new ShareManager.ShareBean();
        shareBean.setAppName("来回拼车");

        shareBean.setId(orderBean.getRecord_id());
        // Departure time is parsed here as "yyyy-MM-dd HH:mm:ss" and re-formatted as month, day
        // and hour:minute. It is then combined with the boarding and breakout points into the
        // share text.
        shareBean.setDesc(ShareManager.formatDDesc(
                CommonUtils.formatDateTString("MM月dd日 HH:mm ", CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss", orderBean.getDeparture_time()))  , orderBean.getBoarding_point(), orderBean.getBreakout_point()));

        ShareManager mShareManager = ShareManager.getInstance(this);
        // Positions 0 and 1 share through WXWebShare and 2 and 3 through TencentWebShare. In each
        // pair the first uses SHARE_FRIENDS and the second SHARE_SCENE. Any other position builds
        // the bean but sends nothing.
        switch (position){
            case 0:  shareBean.setZoom(ShareManager.SHARE_FRIENDS);   mShareManager.WXWebShare(shareBean);  break;
            case 1:   shareBean.setZoom(ShareManager.SHARE_SCENE);   mShareManager.WXWebShare(shareBean);  break;
            case 2:  shareBean.setZoom(ShareManager.SHARE_FRIENDS); mShareManager.TencentWebShare(this, null,shareBean); break;
            case 3:shareBean.setZoom(ShareManager.SHARE_SCENE); mShareManager.TencentWebShare(this, null,shareBean);break;
        }
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_passenger_order;
    }
}
