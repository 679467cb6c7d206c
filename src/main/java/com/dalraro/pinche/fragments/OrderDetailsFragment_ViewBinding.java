/*
 * Binds OrderDetailsFragment's eight view fields to views in the given layout by id, and sets them
 * to null again on unbind. Each lookup checks that the view exists and has the expected class, so
 * a missing or retyped id fails at bind time. The target field also records the bound state, so
 * unbind can run only once.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailsFragment_ViewBinding<T extends OrderDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from source or the view is not of the given
    // class; the quoted field name appears in that message.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_details_header, "field 'mCircleImageView'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_details_status, "field 'mStatus'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'mNum'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'mTime'", TextView.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_details_departure, "field 'mDeparture'", TextView.class);
    target.mDtination = Utils.findRequiredViewAsType(source, R.id.tv_details_destination, "field 'mDtination'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.mName = null;
    target.mStatus = null;
    target.mNum = null;
    target.mTime = null;
    target.mDeparture = null;
    target.mDtination = null;
    target.mPrice = null;

    // Clearing target last releases the fragment reference and marks this binding as used.
    this.target = null;
  }
}
