/*
 * Wires an AuthValidationFragment to its layout by finding five required views by id and storing
 * them in the fragment's fields. It also routes clicks on the submit and retry views to
 * onSubmitClicked and onRetryClicked. The constructor must run on the UI thread. unbind undoes
 * every step: it nulls the fields, removes both click listeners and drops the target. Because
 * unbind clears the target, calling it a second time throws IllegalStateException.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class AuthValidationFragment_ViewBinding<T extends AuthValidationFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view2131689626;

  /**
   * Holds the retry view for the same reason.
   */
  private View view2131689827;

  @UiThread
  public AuthValidationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout without any of these views fails here rather than later.
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mIDSN = Utils.findRequiredViewAsType(source, R.id.et_idsn, "field 'mIDSN'", EditText.class);
    target.mIdsnAlert = Utils.findRequiredViewAsType(source, R.id.iv_idsn_alert, "field 'mIdsnAlert'", ImageView.class);
    target.mContainerSuccess = Utils.findRequiredViewAsType(source, R.id.container_success, "field 'mContainerSuccess'", ViewGroup.class);
    target.mContainerEdit = Utils.findRequiredViewAsType(source, R.id.container_edit, "field 'mContainerEdit'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.action_submit, "method 'onSubmitClicked'");
    view2131689626 = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, so a fast double tap calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_retry, "method 'onRetryClicked'");
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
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
    target.mIdsnAlert = null;
    target.mContainerSuccess = null;
    target.mContainerEdit = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable.
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;

    this.target = null;
  }
}
