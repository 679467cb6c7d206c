/*
 * Binds the time selector's layout views to its fields and connects the cancel and confirm buttons
 * to their click methods; unbind undoes all of it. Each lookup requires the id to exist, so a
 * layout missing one of these views fails while binding.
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

public class JourneyTimeSelector_ViewBinding<T extends JourneyTimeSelector> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cancel button's click listener after the target fields are
   * nulled.
   */
  private View view2131689710;

  private View view2131689711;

  @UiThread
  public JourneyTimeSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClicked'");
    target.mCancel = view;
    view2131689710 = view;
    // The debouncing listener drops rapid repeat taps before calling the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = view;
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.mPickerLeft = Utils.findRequiredViewAsType(source, R.id.picker_left, "field 'mPickerLeft'", WheelPicker.class);
    target.mPickerRight = Utils.findRequiredViewAsType(source, R.id.picker_right, "field 'mPickerRight'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mConfirm = null;
    target.mPickerLeft = null;
    target.mPickerRight = null;

    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;

    this.target = null;
  }
}
