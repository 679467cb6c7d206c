/*
 * Wires the picture picker's cancel, pick photo and take photo buttons to its fields and click
 * methods, and reverses that in unbind. Each button gets its own debouncing listener that forwards
 * to the matching method on the target.
 */
package com.dalraro.pinche.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PicturePickSelector_ViewBinding<T extends PicturePickSelector> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can clear their click listeners even after the target's
   * fields are nulled.
   */
  private View view2131689725;

  private View view2131689723;

  private View view2131689721;

  @UiThread
  public PicturePickSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bn_cancel, "field 'mCancel' and method 'onCancelClicked'");
    // Besides being found, the cancel view is cast to Button, so a layout where this id is another
    // view type fails at bind time.
    target.mCancel = Utils.castView(view, R.id.bn_cancel, "field 'mCancel'", Button.class);
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_pick_photo, "field 'mPickPhoto' and method 'onPickPhotoClicked'");
    target.mPickPhoto = view;
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_take_photo, "field 'mTakePhoto' and method 'onTakePhotoClicked'");
    target.mTakePhoto = view;
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mPickPhoto = null;
    target.mTakePhoto = null;

    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;

    this.target = null;
  }
}
