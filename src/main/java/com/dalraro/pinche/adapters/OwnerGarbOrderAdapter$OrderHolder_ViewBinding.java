/*
 * Connects an OwnerGarbOrderAdapter.OrderHolder to its row views. The constructor finds ten views
 * in source by id and writes each one into the holder field of the same name. unbind sets all ten
 * fields and target back to null. The holder constructor's ButterKnife.bind call creates this
 * object, so every field is filled before the adapter binds order data to the row.
 */
package com.dalraro.pinche.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OwnerGarbOrderAdapter$OrderHolder_ViewBinding<T extends OwnerGarbOrderAdapter.OrderHolder> implements Unbinder {
  /**
   * Null after unbind, so a second unbind call sees null and throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public OwnerGarbOrderAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted field name is put into that message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDestination'", TextView.class);
    // The field named mUpdateTime takes the view with id bt_update_status, and qiangDan takes the
    // one with id ll_qiangdan.
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.bt_update_status, "field 'mUpdateTime'", TextView.class);
    target.qiangDan = Utils.findRequiredViewAsType(source, R.id.ll_qiangdan, "field 'qiangDan'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSex'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mName = null;
    target.mStartTime = null;
    target.mDeparture = null;
    target.mDestination = null;
    target.mUpdateTime = null;
    target.qiangDan = null;
    target.mPrice = null;
    target.mContainer = null;
    target.mSex = null;

    this.target = null;
  }
}
