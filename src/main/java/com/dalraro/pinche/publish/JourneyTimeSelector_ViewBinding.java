/*
 * Connects a JourneyTimeSelector to its layout. The constructor resolves the cancel and confirm
 * views and both WheelPickers into the target's fields, and routes debounced clicks to
 * onCancelClicked and onConfirmClicked. The clickable views are also stored here so unbind can
 * clear their listeners. unbind nulls all four target fields and its own references, and refuses
 * to run a second time.
 */
package com.dalraro.pinche.publish;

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

  private View view2131624120;

  private View view2131624121;

  @UiThread
  public JourneyTimeSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClicked'");
    target.mCancel = view;
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = view;
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // Both wheels are required. findRequiredViewAsType checks that each view exists and is a
    // WheelPicker, so a layout that lacks either id or uses another view type fails here rather
    // than later in onViewCreated.
    target.mPickerLeft = Utils.findRequiredViewAsType(source, R.id.picker_left, "field 'mPickerLeft'", WheelPicker.class);
    target.mPickerRight = Utils.findRequiredViewAsType(source, R.id.picker_right, "field 'mPickerRight'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mConfirm = null;
    target.mPickerLeft = null;
    target.mPickerRight = null;

    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;

    this.target = null;
  }
}
