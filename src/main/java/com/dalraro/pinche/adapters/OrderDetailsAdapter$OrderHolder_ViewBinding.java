/*
 * Finds each view of an OrderDetailsAdapter.OrderHolder row by resource id inside the source view,
 * stores it in the holder's matching field, and nulls those fields again in unbind;
 * ButterKnife.bind in OrderHolder's constructor reaches this class through its name.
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

public class OrderDetailsAdapter$OrderHolder_ViewBinding<T extends OrderDetailsAdapter.OrderHolder> implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  protected T target;

  @UiThread
  public OrderDetailsAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, naming
    // the quoted field in the message; R.id.ll_qiangdan fills mUpdateTime as a LinearLayout.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDestination'", TextView.class);
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.ll_qiangdan, "field 'mUpdateTime'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSex'", ImageView.class);
    target.mRen = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mRen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mName = null;
    target.mStartTime = null;
    target.mDeparture = null;
    target.mDestination = null;
    target.mUpdateTime = null;
    target.mPrice = null;
    target.mContainer = null;
    target.mSex = null;
    target.mRen = null;

    // Cleared last so that the check above rejects a repeated unbind.
    this.target = null;
  }
}
