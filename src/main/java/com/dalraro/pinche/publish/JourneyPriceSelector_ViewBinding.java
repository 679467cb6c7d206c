/*
 * Ties a JourneyPriceSelector to its inflated layout. The constructor finds the cancel button, the
 * confirm button and the wheel picker, stores them in the target's public fields, and routes
 * clicks to onCancelClicked and onConfirmClicked. The two clickable views are also kept here so
 * that unbind can detach their listeners and clear every reference. After that the binding cannot
 * be reused.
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

public class JourneyPriceSelector_ViewBinding<T extends JourneyPriceSelector> implements Unbinder {
  protected T target;

  private View view2131624120;

  private View view2131624121;

  @UiThread
  public JourneyPriceSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field and method description if the layout lacks the id,
    // so a missing view fails at bind time.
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
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call is rejected here instead of being
    // ignored.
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
