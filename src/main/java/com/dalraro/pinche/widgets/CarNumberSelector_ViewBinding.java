/*
 * Binds views for CarNumberSelector. The constructor casts the two picker views to WheelPicker and
 * stores them in the fragment. It wires confirm and cancel clicks to the fragment's handlers
 * through debouncing listeners and copies the two string arrays from the source view's resources.
 * unbind clears the wheels and listeners but leaves the arrays set.
 */
package com.dalraro.pinche.widgets;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalraro.pinche.R;

public class CarNumberSelector_ViewBinding<T extends CarNumberSelector> implements Unbinder {
  protected T target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public CarNumberSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a WheelPicker.
    target.mWheelLeft = Utils.findRequiredViewAsType(source, R.id.picker_left, "field 'mWheelLeft'", WheelPicker.class);
    target.mWheelRight = Utils.findRequiredViewAsType(source, R.id.picker_right, "field 'mWheelRight'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    // Read from the view's resources on each bind; unbind does not clear these two fields.
    Resources res = source.getResources();
    target.carNumberHead = res.getStringArray(R.array.car_number_head);
    target.carNumberFirstLetter = res.getStringArray(R.array.car_number_first_letter);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWheelLeft = null;
    target.mWheelRight = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
