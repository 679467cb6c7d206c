/*
 * Pages between two order lists in a ViewPager: a PassengerOrdersFragment at position 0 and a
 * PassengerOrdersHistoryFragment at position 1. A RadioGroup mirrors the current page. onCreate
 * binds the views and hands everything else to initFragments. initFragments builds the pages,
 * selects the first, sets the title, and only then calls initListener, so the listeners are
 * attached after the adapter exists. A swipe checks the matching button and a button check moves
 * the pager; each acts only when the two differ.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.PassengerOrdersHistoryFragment;
import com.dalraro.pinche.order.PassengerOrdersFragment;

import java.util.ArrayList;

public class PassengerOrdersActivity extends BaseActivity {

    private FragmentTransaction fm;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.tv_title_name)
    TextView mTitleName;
    @BindView(R.id.order_radiogroup)
    RadioGroup mGroup;
    @BindView(R.id.order_wei)
    RadioButton mPassenger;
    @BindView(R.id.order_wan)
    RadioButton mCar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;//承载的容器
    private ArrayList<Fragment> mFragments;//存放 fragment 的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFragments();
    }

    private void initFragments() {


        mFragments = new ArrayList<>();
        // frag2 is added first, so it is page 0 and pairs with mPassenger. frag1 is page 1 and
        // pairs with mCar.
        PassengerOrdersFragment frag2 = PassengerOrdersFragment.getInstance(0);
        PassengerOrdersHistoryFragment frag1 = PassengerOrdersHistoryFragment.getInstance(1);
        mFragments.add(frag2);
        mFragments.add(frag1);
        FragmentManager manager = getSupportFragmentManager();
        mViewPager.setAdapter(new PagerAdapter(manager, mFragments));
        // Runs before initListener attaches the page listener, so this call does not check any
        // radio button itself.
        mViewPager.setCurrentItem(0);
        mTitleName.setText("我的订单");
        initListener();
    }

    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, only positions 0 and 1 arrive here.
                switch (position) {
                    case 0:
                        mPassenger.setChecked(true);
                        break;
                    case 1:
                        mCar.setChecked(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Falls back to page 0 when the id matches neither button, such as -1 after the
                // group is cleared.
                int index = 0;
                switch (i) {
                    case R.id.order_wei:
                        index = 0;
                        break;
                    case R.id.order_wan:
                        index = 1;
                        break;

                }
                // Keeps the two listeners from calling each other in a loop. The onPageSelected
                // that setCurrentItem triggers re-checks the same button, which then finds the
                // index already current.
                if (mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Serves pages straight from the given list, so its size is the page count.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentslist;

        public PagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> mFragments) {
            super(supportFragmentManager);
            this.fragmentslist = mFragments;
        }

        public PagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentslist.get(position);
        }

        @Override
        public int getCount() {

            return fragmentslist.size();
        }
    }

    @Override
    protected int setLayout() {
        // Every id bound in this activity must be present in this layout.
        return R.layout.activity_passenger_orders;
    }
}
