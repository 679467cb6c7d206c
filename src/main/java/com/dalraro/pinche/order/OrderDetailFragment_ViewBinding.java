/*
 * Binds the twelve views of the order detail page into OrderDetailFragment: the trip texts
 * (departure, destination, time, seats, price, remark, waypoints), the appointment button and the
 * driver header, name, car info and count. Unbind nulls every field and then the target.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.et_departure, "field 'mDeparture'", TextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'mDestination'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'mStartTime'", TextView.class);
    target.mSeats = Utils.findRequiredViewAsType(source, R.id.et_seats, "field 'mSeats'", TextView.class);
    target.mPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'mPerPrice'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mCrossPoints = Utils.findRequiredViewAsType(source, R.id.tv_cross_points, "field 'mCrossPoints'", TextView.class);
    // The only Button here; it is bound as a field, and no click handler is set up in this class.
    target.mAppointment = Utils.findRequiredViewAsType(source, R.id.action_appointment, "field 'mAppointment'", Button.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mCarInfo'", TextView.class);
    // Any one missing or mistyped id makes the whole bind throw, so the layout must hold all
    // twelve views.
    target.mPcCount = Utils.findRequiredViewAsType(source, R.id.tv_pc_count, "field 'mPcCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without holding them.
    target.mDeparture = null;
    target.mDestination = null;
    target.mStartTime = null;
    target.mSeats = null;
    target.mPerPrice = null;
    target.mRemark = null;
    target.mCrossPoints = null;
    target.mAppointment = null;
    target.mHeader = null;
    target.mName = null;
    target.mCarInfo = null;
    target.mPcCount = null;

    this.target = null;
  }
}
