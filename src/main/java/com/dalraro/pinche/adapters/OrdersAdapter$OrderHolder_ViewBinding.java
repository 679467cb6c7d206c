/*
 * Connects an OrdersAdapter.OrderHolder to the views of its row. The constructor looks up eight
 * views in source by id and stores each one in the holder field of the same name. unbind sets all
 * eight fields and target back to null. The holder's ButterKnife.bind call creates this object, so
 * the fields are filled before the adapter writes any data into them.
 */
package com.dalraro.pinche.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OrdersAdapter$OrderHolder_ViewBinding<T extends OrdersAdapter.OrderHolder> implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind call is caught
   * and rejected with IllegalStateException.
   */
  protected T target;

  @UiThread
  public OrdersAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into the message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDestination'", TextView.class);
    // The field named mUpdateTime takes the view with id tv_order_qiangdan.
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_qiangdan, "field 'mUpdateTime'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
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
    target.mPrice = null;
    target.mContainer = null;

    this.target = null;
  }
}
