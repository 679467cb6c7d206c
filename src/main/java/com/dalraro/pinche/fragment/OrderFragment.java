/*
 * Shows an order screen with two radio tabs that swap a passenger and a car
 * PassengerCarOrderFragment in the order_fragment_id container. onCreateView runs initView,
 * initData and then initListener, which needs both the radio group and the tab list. mFragmentList
 * and currentIndex are shared by initData and changeFragment; a switch hides the current tab and
 * shows the target, or adds it on its first visit.
 */
package com.dalraro.pinche.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

//订单界面
public class OrderFragment extends BaseFragment{

    private FragmentManager fragmentManager;
    private RadioGroup mGroup;
    private RadioButton[] rbs;

    /**
     * Public no-argument constructor, the form the framework uses to recreate fragments.
     */
    public OrderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Must run before initData, which uses the fragment manager set here.
        initView(view);

        initData();

        initListener();
        return view;
    }

    private List<Fragment> mFragmentList = new ArrayList<>();
    private void initData() {
        // A rebuilt view starts with new tab fragments; the ones added for the old view go.
        for (Fragment old : mFragmentList) {
            if (old.isAdded()) {
                fragmentManager.beginTransaction().remove(old).commit();
            }
        }
        mFragmentList.clear();
        // Matches the passenger tab that initListener shows first.
        currentIndex = 0;
        PassengerCarOrderFragment passengerCarOrderFragment1 = PassengerCarOrderFragment.getmPassengerCarOrderFragment("passenger");
        PassengerCarOrderFragment passengerCarOrderFragment2 = PassengerCarOrderFragment.getmPassengerCarOrderFragment("car");
        mFragmentList.add(passengerCarOrderFragment1);
        mFragmentList.add(passengerCarOrderFragment2);
    }

    private void initView(View view) {
        // Uses the activity's manager, so the tab fragments are added to the activity rather than
        // as children of this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();
        mGroup=view.findViewById(R.id.group);
    }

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
                    if (i==rbs[j].getId()){
                        // Checking the second button gives j = 1 and shows the car orders
                        // fragment.
                        changeFragment(j);
                    }
                }
            }
        });
        // The passenger orders tab is shown at start, matching currentIndex 0.
        fragmentManager.beginTransaction().add(R.id.order_fragment_id,mFragmentList.get(0)).commit();
    }
    private int currentIndex = 0;
    //切换Fragment
    private void changeFragment(int index) {
        Fragment targetFragment = mFragmentList.get(index);
        Fragment currentFragment = mFragmentList.get(currentIndex);
        // Once added, a tab is only hidden and shown, so it keeps its state; a tab's first visit
        // adds it to the container.
        if (targetFragment.isAdded()){
            fragmentManager.beginTransaction().hide(currentFragment).show(mFragmentList.get(index)).commit();
        }else{
            fragmentManager.beginTransaction().hide(currentFragment).add(R.id.order_fragment_id,mFragmentList.get(index)).commit();
        }
        // Recorded so the next switch hides the right fragment.
        currentIndex=index;
    }

    
    
}
