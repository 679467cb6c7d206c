/*
 * Links DriverPublishFragment's annotated fields to views under a layout root and wires three
 * click targets to the fragment's methods; unbind undoes all of it. findRequiredView and
 * findRequiredViewAsType fail when an id is missing or has the wrong type, so the layout must
 * contain every id used here. The three view fields keep the clicked views so that unbind can
 * remove their listeners.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class DriverPublishFragment_ViewBinding<T extends DriverPublishFragment> implements Unbinder {
  protected T target;
  private  View view2131689980;
  private  View view2131689983;
  private  View view2131689978;

  @UiThread
  public DriverPublishFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'mStartTime'", TextView.class);
    target.mSeats = Utils.findRequiredViewAsType(source, R.id.et_seats, "field 'mSeats'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.et_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'mDestination'", TextView.class);
    target.mPublish = Utils.findRequiredViewAsType(source, R.id.bn_publish, "field 'mPublish'", LinearLayout.class);
    // bn_search is looked up once and serves both as the mSearch field and as the click source for
    // onSearchClicked.
    view2131689978 =
        Utils.findRequiredView(source, R.id.bn_search, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = Utils.castView(view2131689978, R.id.bn_search, "field 'mSearch'", LinearLayout.class);
    // ButterKnife's debouncing listener filters out repeated clicks before it calls doClick.
    view2131689978.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.mSwitching = Utils.findRequiredViewAsType(source, R.id.iv_publish_switching, "field 'mSwitching'", ImageView.class);
    view2131689980 =
        Utils.findRequiredView(source, R.id.lines_container, "method 'onLinesContainerClicked'");
    view2131689980.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinesContainerClicked();
      }
    });
    view2131689983 =
        Utils.findRequiredView(source, R.id.rr_my_order, "method 'onMyOrderClicked'");
    view2131689983.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOrderClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartTime = null;
    target.mSeats = null;
    target.mDeparture = null;
    target.mDestination = null;
    target.mPublish = null;
    target.mSearch = null;
    target.mSwitching = null;

    // Removing the listeners drops their references to the target, so the fragment is not held by
    // these views.
    view2131689978.setOnClickListener(null);
    view2131689978 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;
    view2131689983.setOnClickListener(null);
    view2131689983 = null;

    this.target = null;
  }
}
