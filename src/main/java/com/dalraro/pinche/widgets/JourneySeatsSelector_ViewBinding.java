/*
 * Binds views for JourneySeatsSelector. The constructor stores the cancel and confirm views in the
 * fragment and routes their clicks to the fragment's handlers through debouncing listeners. It
 * then finds the picker and casts it to WheelPicker. unbind clears the fields and detaches both
 * listeners, and may run only once per binding.
 */
package com.dalraro.pinche.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalraro.pinche.R;

public class JourneySeatsSelector_ViewBinding<T extends JourneySeatsSelector> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public JourneySeatsSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This one view serves as both the mCancel field and the target of the cancel click handler.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClicked'");
    target.mCancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = view;
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // Throws if the picker id is missing or the view is not a WheelPicker.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mConfirm = null;
    target.mPicker = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
