/*
 * Home tab with a two-page pager for the passenger and driver publish pages, switched by a radio
 * group. onViewCreated builds each page's presenter and repository from one SPManager. It then
 * installs an adapter that always hands out the same two shared page fragments. Finally it checks
 * the passenger button so the listener selects page 0 and shows the billing rules line. onDestroy
 * clears the static instance, so a later getInstance creates a new HomeFragment.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.dalraro.pinche.widgets.MyViewPager;

/**
 * Home tab: the passenger and driver radio buttons switch the pager between the two publish
 * pages. The billing rules line is shown on the passenger page only.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_publich_passenger)
    RadioButton mPassenger;
    @BindView(R.id.home_publich_car)
    RadioButton mCar;
    @BindView(R.id.home_radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.viewPager)
    MyViewPager mViewPager;
    @BindView(R.id.tv_billing_rules)
    TextView mBillRule;
    private Unbinder mBind;
    /**
     * Cleared in onDestroy, but only if it still points at the fragment being destroyed.
     */
    private static HomeFragment INSTANCE;

    public static HomeFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HomeFragment();
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context lives as long as the process, unlike the activity.
        Context context = getActivity().getApplicationContext();
        SPManager spManager = SPManager.getInstance(context);
        // Both presenters must be attached before the pages create their views.
        final PassengerPublishFragment passenger = PassengerPublishFragment.getInstance();
        // The return value is discarded. The call is made to link the presenter with its page and
        // repository.
        PassengerPublishPresenter.getInstance(passenger,
                PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(spManager)));
        final DriverPublishFragment driver = DriverPublishFragment.getInstance();
        DriverPublishPresenter.getInstance(driver,
                DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(spManager)));

        // Pages go into the child fragment manager, so they belong to this fragment.
        // FragmentPagerAdapter calls getItem only the first time a page is needed and keeps that
        // page afterwards.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the driver page, and with getCount at 2 that can
                // only be position 1.
                return position == 0 ? passenger : driver;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isPassenger = checkedId == R.id.home_publich_passenger;
                // false skips the page-change animation when switching with the radio buttons.
                mViewPager.setCurrentItem(isPassenger ? 0 : 1, false);
                // Example: checking home_publich_car makes isPassenger false, moves the pager to
                // page 1 and hides the billing line.
                mBillRule.setVisibility(isPassenger ? View.VISIBLE : View.GONE);
            }
        });
        // Called after the listener is attached so the passenger state is applied through
        // onCheckedChanged. RadioGroup fires the listener only if the checked button actually
        // changes.
        mPassenger.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The pager adapter and listener are set again on the next
        // onViewCreated.
        mBind.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking against this keeps a newer instance from being cleared by an older fragment's
        // destroy.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }
}
