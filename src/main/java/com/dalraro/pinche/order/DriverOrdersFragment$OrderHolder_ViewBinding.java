/*
 * Binds the eight views of one DriverOrdersFragment row holder in the ButterKnife style. The
 * constructor looks up each view by id inside the row and assigns it to the holder's
 * package-private field, failing if any view is missing or of the wrong type. unbind reverses this
 * by nulling each field and then the target.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class DriverOrdersFragment$OrderHolder_ViewBinding<T extends DriverOrdersFragment.OrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DriverOrdersFragment$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's description names the field, for the error raised when the view is missing or
    // has the wrong type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDestination'", TextView.class);
    target.mPreson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mPreson'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatus'", TextView.class);
    target.mSeatsStatus = Utils.findRequiredViewAsType(source, R.id.tv_seats_status, "field 'mSeatsStatus'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mCreateTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mStartTime = null;
    target.mDeparture = null;
    target.mDestination = null;
    target.mPreson = null;
    target.mOrderStatus = null;
    target.mSeatsStatus = null;
    target.mCreateTime = null;

    this.target = null;
  }
}
