/*
 * Binds a JourneySeatsSelector to its layout. The constructor finds the cancel and confirm views
 * and the WheelPicker, assigns them to the target's fields, and attaches debounced click listeners
 * that call onCancelClicked and onConfirmClicked. view2131624120 and view2131624121 keep the two
 * clickable views so unbind can remove their listeners. unbind then nulls every reference,
 * including target.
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

public class JourneySeatsSelector_ViewBinding<T extends JourneySeatsSelector> implements Unbinder {
  protected T target;

  private View view2131624120;

  private View view2131624121;

  @UiThread
  public JourneySeatsSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClicked'");
    target.mCancel = view;
    view2131624120 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // does not fire the handler twice.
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
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this check makes a second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mConfirm = null;
    target.mPicker = null;

    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;

    this.target = null;
  }
}
