/*
 * Shows a swipeable set of text pages taken from the welcome_pages string array, one centered
 * TextView per entry, and forwards the button tap to the listener set through
 * setOnWelcomeClickListener. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView.
 */
package com.dalraro.pinche.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;

/**
 * First-run welcome pages. The button reports to the listener, which moves on to the login.
 */
public class WelcomeFragment extends BaseFragment {

    @BindView(R.id.vp_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bn_welcome)
    View mWelcome;
    private Unbinder mBind;
    private OnWelcomeClickListener mListener;

    public interface OnWelcomeClickListener {
        void onWelcomeClicked();
    }

    public void setOnWelcomeClickListener(OnWelcomeClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page count is the array length; an empty array gives a pager with no pages.
        final String[] pages = getResources().getStringArray(R.array.welcome_pages);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                // The size is in scaled pixels, the default unit of setTextSize.
                page.setTextSize(22);
                page.setText(pages[position]);
                // The page must be added to the container here, because ViewPager does not add it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same TextView that instantiateItem added, since the key object is
                // that view.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBind.unbind();
    }

    /**
     * ButterKnife wires this to the button at bind time; with no listener set, the tap does
     * nothing.
     */
    @OnClick(R.id.bn_welcome)
    public void onWelcomeClicked() {
        if (mListener != null) {
            mListener.onWelcomeClicked();
        }
    }
}
