/*
 * Shows a home screen with a city label filled by one AMap location fix, and two radio tabs that
 * swap a passenger and a car PassengerAndCarFragment in the fragment_id container. onCreateView
 * runs the setup in a fixed order: views first, then location, then the tab list, then listeners,
 * which need both the radio group and the list, and last the ButterKnife binding. mFragmentList
 * and currentIndex are shared by initData and changeFragment. The message icon opens
 * NormalActivity.
 */
package com.dalraro.pinche.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.NormalActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends Fragment implements View.OnClickListener{

    private Unbinder mBind;
    private Context mContext;
    private FragmentManager fragmentManager;
    ImageView ivMessage;
    private RadioGroup mGroup;
    private RadioButton[] rbs;
    
    /**
     * Returns a new instance each call, with no arguments set.
     */
    public static HomeNewFragment getInstance() {

        HomeNewFragment homeNewFragment = new HomeNewFragment();
        return homeNewFragment;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Kept for the toast shown when a location fix fails.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        View view = inflater.inflate(R.layout.home_fragment_layout, null);
        initView(view);
        initLocal();
        initData();
        initListener();
        // Fills tvCity, ivHead and ivDown; the location listener writes tvCity, and onDestroy
        // releases this binding.
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Creates the client on the application context, registers the listener, asks for one
     * high-accuracy fix with address data and a 20000 ms network timeout, then starts it;
     * onDestroy stops and releases the client.
     */
    public void initLocal() {
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result is ignored and leaves the label as it was.
                if (aMapLocation != null) {
                    // Error code 0 marks a good fix; any other code shows a short toast and clears
                    // the city label.
                    if (aMapLocation.getErrorCode() == 0) {
                        // Concatenating with an empty string turns a null city into the text
                        // "null" instead of throwing.
                        tvCity.setText(aMapLocation.getCity() + "");
                    } else {
                        //定位失败
                        Toast.makeText(mContext,"定位失败", Toast.LENGTH_SHORT).show();
                        tvCity.setText("");
                    }
                }
            }
        });
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void initView(View view) {
        // Uses the activity's manager, so the tab fragments are added to the activity rather than
        // as children of this fragment.
        fragmentManager=getActivity().getSupportFragmentManager();
        ivMessage=view.findViewById(R.id.iv_message);
        mGroup=view.findViewById(R.id.group);

    }

    /**
     * Needs initView and initData to have run first, since it reads mGroup and adds entry 0 of
     * mFragmentList.
     */
    private void initListener() {
            //获取Radiobutton
            rbs=new RadioButton[mGroup.getChildCount()];
            // The positions of these two buttons are the indexes into mFragmentList.
            rbs[0]=(RadioButton)mGroup.getChildAt(0);
            rbs[1]=(RadioButton)mGroup.getChildAt(1);
            mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    //遍历选中的id跟遍历到的id相等的时候
                    for (int j = 0; j < rbs.length; j++) {
                        // Maps the checked id to its position; checking the second button gives j
                        // = 1 and shows the car fragment.
                        if (i==rbs[j].getId()){
                            changeFragment(j);
                        }
                    }
                }
            });
        // The passenger tab is shown at start, matching currentIndex 0.
        fragmentManager.beginTransaction().add(R.id.fragment_id,mFragmentList.get(0)).commit();
        ivMessage.setOnClickListener(this);

    }

    /**
     * Index 0 holds the passenger fragment and index 1 the car fragment, filled by initData.
     */
    private List<Fragment> mFragmentList=new ArrayList<>();
    //记录当前Fragment的下标
    private int currentIndex=0;
    //切换Fragment
    private void changeFragment(int index) {
        Fragment targetFragment = mFragmentList.get(index);
        Fragment currentFragment = mFragmentList.get(currentIndex);
        // Once added, a tab is only hidden and shown, so it keeps its state; from 0 to 1 the first
        // time, passenger is hidden and car added, and going back hides car and shows passenger.
        if (targetFragment.isAdded()){
            fragmentManager.beginTransaction().hide(currentFragment).show(mFragmentList.get(index)).commit();
        }else{
            fragmentManager.beginTransaction().hide(currentFragment).add(R.id.fragment_id,mFragmentList.get(index)).commit();
        }
        // Recorded so the next switch hides the right fragment.
        currentIndex=index;
    }

    private void initData() {
        // When the view is rebuilt, fragments added for the old view are removed before new ones
        // are made, so they do not pile up in the container.
        for (Fragment oldFragment : mFragmentList) {
            if (oldFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(oldFragment).commit();
            }
        }
        mFragmentList.clear();
        // Matches the passenger tab that initListener shows first.
        currentIndex = 0;
        PassengerAndCarFragment passengerFragment = PassengerAndCarFragment.getInstance("passenger");
        PassengerAndCarFragment carFragment = PassengerAndCarFragment.getInstance("car");
        mFragmentList.add(passengerFragment);
        mFragmentList.add(carFragment);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is set to null after release, so a second pass skips this block.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // mBind is set only after onCreateView has run.
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the message icon is registered with this listener.
        switch (v.getId()){
            case R.id.iv_message:
                Intent intent = new Intent(getActivity(), NormalActivity.class);
                // Passes a name and the type "message" to NormalActivity as extras.
                intent.putExtra("name", "消息提醒");
                intent.putExtra("type", "message");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
