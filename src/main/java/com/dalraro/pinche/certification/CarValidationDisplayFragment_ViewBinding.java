/*
 * Binds CarValidationDisplayFragment's five text fields to the views with matching ids inside
 * source, and clears them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails at bind time.
 */
package com.dalraro.pinche.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CarValidationDisplayFragment_ViewBinding<T extends CarValidationDisplayFragment> implements Unbinder {
  /**
   * Null after unbind, which serves as the already-cleared marker.
   */
  protected T target;

  @UiThread
  public CarValidationDisplayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mIDSN = Utils.findRequiredViewAsType(source, R.id.tv_idsn, "field 'mIDSN'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mCarNumber'", TextView.class);
    target.mCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'mCarColor'", TextView.class);
    target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mCarBrand'", TextView.class);
  }

  /**
   * Nulls every bound field and then the target; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mIDSN = null;
    target.mCarNumber = null;
    target.mCarColor = null;
    target.mCarBrand = null;

    this.target = null;
  }
}
