/*
 * Connects PassengerPublishFragment's bound fields and click methods to the views under a given
 * root. The constructor looks up each view by id, casts it to the field's type, and stores it on
 * the target. For each clickable view it also keeps the view here and installs a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses this by nulling
 * the target's fields, removing the listeners and dropping its own references. A second unbind
 * call throws IllegalStateException.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PassengerPublishFragment_ViewBinding<T extends PassengerPublishFragment> implements Unbinder {
    /**
     * The fragment being bound; a null value means the bindings have already been released.
     */
    protected T target;

    /**
     * Each clickable view is kept here so unbind can remove its listener later.
     */
    private View view2131689989;
    private View view2131690046;
    private View view2131690047;
    private View view2131690048;
    private View view2131690049;
    private View view2131689978;
    private View view2131690050;

    @UiThread
    public PassengerPublishFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        View view;
        // The view is fetched once as a plain View and then cast, because the same object both
        // fills the field and gets the listener. The description string appears in the error
        // raised when the id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.et_start_time, "field 'mStartTime' and method 'onStartTimeClicked'");
        target.mStartTime = Utils.castView(view, R.id.et_start_time, "field 'mStartTime'", TextView.class);
        view2131690046 = view;
        // The debouncing listener ignores rapid repeat taps before it forwards the click to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_seats, "field 'mSeats' and method 'onSeatsClicked'");
        target.mSeats = Utils.castView(view, R.id.et_seats, "field 'mSeats'", TextView.class);
        view2131690047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeatsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_departure, "field 'mDeparture' and method 'onDepartureClicked'");
        target.mDeparture = Utils.castView(view, R.id.et_departure, "field 'mDeparture'", TextView.class);
        view2131690048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDepartureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_destination, "field 'mDestination' and method 'onDestinationClicked'");
        target.mDestination = Utils.castView(view, R.id.et_destination, "field 'mDestination'", TextView.class);
        view2131690049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDestinationClicked();
            }
        });
        // The publish button gets a field only; its click listener is set in the fragment's
        // onViewCreated.
        target.mReverse = Utils.findRequiredViewAsType(source, R.id.bn_publish, "field 'mReverse'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bn_search, "field 'mSearch' and method 'onSearchClicked'");
        target.mSearch = Utils.castView(view, R.id.bn_search, "field 'mSearch'", LinearLayout.class);
        view2131689978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
        target.mPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'mPerPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_publish_switching, "field 'mSwitching' and method 'showSwitching'");
        target.mSwitching = Utils.castView(view, R.id.iv_publish_switching, "field 'mSwitching'", ImageView.class);
        view2131690050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSwitching();
            }
        });
        target.mPerPriceInfor = Utils.findRequiredViewAsType(source, R.id.tv_per_in, "field 'mPerPriceInfor'", TextView.class);
        target.mPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublish'", TextView.class);
        target.mSearcht = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearcht'", TextView.class);
        target.shuoMing = Utils.findRequiredViewAsType(source, R.id.ll_shuoming, "field 'shuoMing'", LinearLayout.class);
        // The orders container has no field on the fragment; it gets only a click listener.
        view = Utils.findRequiredView(source, R.id.orders_container, "method 'onOrdersContainerClicked'");
        view2131689989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrdersContainerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields lets the view hierarchy be released while the
        // fragment object lives on.
        target.mContainer = null;
        target.mStartTime = null;
        target.mSeats = null;
        target.mDeparture = null;
        target.mDestination = null;
        target.mReverse = null;
        target.mSearch = null;
        target.mPerPrice = null;
        target.mSwitching = null;
        target.mPerPriceInfor = null;
        target.mPublish = null;
        target.mSearcht = null;
        target.shuoMing = null;

        // Each listener refers to the target, so it is removed before the view reference is
        // dropped.
        view2131690046.setOnClickListener(null);
        view2131690046 = null;
        view2131690047.setOnClickListener(null);
        view2131690047 = null;
        view2131690048.setOnClickListener(null);
        view2131690048 = null;
        view2131690049.setOnClickListener(null);
        view2131690049 = null;
        view2131689978.setOnClickListener(null);
        view2131689978 = null;
        view2131690050.setOnClickListener(null);
        view2131690050 = null;
        view2131689989.setOnClickListener(null);
        view2131689989 = null;

        this.target = null;
    }
}
