/*
 * Binds CarValidationEditFragment's name and ID inputs, three car text views and an alert image,
 * and routes clicks on three row views to the fragment's carNumberClicked, carBrandClicked and
 * carColorClicked methods. unbind reverses both steps: it clears the fields, detaches the
 * listeners and drops the target, after which any further unbind throws.
 */
package com.dalraro.pinche.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CarValidationEditFragment_ViewBinding<T extends CarValidationEditFragment> implements Unbinder {
  protected T target;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View rlCarNumberView;

  private View rlCarBrandView;

  private View rlCarColorView;

  /**
   * target is final because the anonymous listeners capture it; the local view is reused for each
   * row in turn.
   */
  @UiThread
  public CarValidationEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mIDSN = Utils.findRequiredViewAsType(source, R.id.et_idsn, "field 'mIDSN'", EditText.class);
    target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mCarBrand'", TextView.class);
    target.mCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'mCarColor'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mCarNumber'", TextView.class);
    target.mIdsnAlert = Utils.findRequiredViewAsType(source, R.id.iv_idsn_alert, "field 'mIdsnAlert'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_number, "method 'carNumberClicked'");
    rlCarNumberView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // carNumberClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_brand, "method 'carBrandClicked'");
    rlCarBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carBrandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_color, "method 'carColorClicked'");
    rlCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carColorClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mIDSN = null;
    target.mCarBrand = null;
    target.mCarColor = null;
    target.mCarNumber = null;
    target.mIdsnAlert = null;

    // Listeners are detached before the references are dropped, since each listener still holds
    // the target.
    rlCarNumberView.setOnClickListener(null);
    rlCarNumberView = null;
    rlCarBrandView.setOnClickListener(null);
    rlCarBrandView = null;
    rlCarColorView.setOnClickListener(null);
    rlCarColorView = null;

    this.target = null;
  }
}
