/*
 * Binds the feedback fragment's content and contact fields and sends debounced clicks on the
 * submit view to onContentClicked. unbind clears both fields, removes the listener and drops the
 * target; calling it a second time throws IllegalStateException.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CallbackFragment_ViewBinding<T extends CallbackFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so unbind can detach its listener.
   */
  private View view2131689737;

  @UiThread
  public CallbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mContract = Utils.findRequiredViewAsType(source, R.id.contract, "field 'mContract'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onContentClicked'");
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mContract = null;

    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    this.target = null;
  }
}
