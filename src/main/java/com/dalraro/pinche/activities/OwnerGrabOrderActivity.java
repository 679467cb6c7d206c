/*
 * Shows two OwnerGrabOrderFragment pages in a ViewPager and keeps a two-button RadioGroup in step
 * with the page on screen. onCreate binds the views first. It then builds the fragment list and
 * adapter, sets the title, and attaches the listeners last, so every listener works on bound,
 * non-null views. A swipe checks the matching radio button, and a radio check moves the pager.
 * Each side acts only when the other is out of step, which keeps the two listeners from calling
 * each other in a loop. The back row and the up button both just finish the activity.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.OwnerGrabOrderFragment;

import java.util.ArrayList;

public class OwnerGrabOrderActivity extends BaseActivity {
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
    /**
     * Holds the pages in display order. Position 0 pairs with mPassenger and position 1 with mCar
     * in the listeners below.
     */
    private ArrayList<Fragment> mFragments;//存放 fragment 的集合
    private static ArrayList<String> mTabs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initFragments and initListener, which read the @BindView fields; until
        // binding they are null.
        ButterKnife.bind(this);
        initFragments();
        mTitleName.setText("我的订单");
        initListener();
    }
    private void initFragments() {


        mFragments = new ArrayList<>();
        mTabs = new ArrayList<>();
        // The arguments 0 and 1 match the positions these fragments are added at below. The
        // adapter serves pages by list position, so the add order decides which tab shows which
        // fragment.
        OwnerGrabOrderFragment frag1 = OwnerGrabOrderFragment.getInstance(0);
        OwnerGrabOrderFragment frag2 = OwnerGrabOrderFragment.getInstance(1);
        mFragments.add(frag1);
        mFragments.add(frag2);
        // The adapter keeps this list and reads its size and entries whenever the pager asks for
        // them.
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments));

    }
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // getCount is the list size, 2, so only positions 0 and 1 arrive here.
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
                // Falls back to page 0 when the id matches neither button. RadioGroup reports -1
                // when the group is cleared.
                int index = 0;
                switch (i) {
                    case R.id.order_wei:
                        index = 0;
                        break;
                    case R.id.order_wan:
                        index = 1;
                        break;
                }
                // Stops the feedback loop. setCurrentItem fires onPageSelected, which checks the
                // same button again. On that second pass the index already equals the current
                // item, so the pager is not moved again.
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
    @Override
    public boolean onSupportNavigateUp() {

        // Returning true reports the up navigation as handled.
        finish();
        return true;
    }
    /**
     * Serves pages straight from the list it was given, so the page count and order follow that
     * list.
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
        // The layout must contain every id bound above, or the binding fails when the views are
        // looked up.
        return R.layout.activity_ownergraborder;
    }
}
