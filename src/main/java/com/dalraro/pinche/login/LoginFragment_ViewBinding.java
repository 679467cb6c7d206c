/*
 * Connects LoginFragment's fields and click handlers to the views of an inflated root. The
 * constructor looks up the container, both text fields and the code button, attaches debounced
 * listeners for the code and submit buttons, and loads the two progress strings. unbind nulls the
 * view fields, detaches both listeners and can run only once.
 */
package com.dalraro.pinche.login;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View actionCodeView;

  private View submitView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mCaptcha'", EditText.class);
    // One lookup serves both the field and the listener; the view is kept in actionCodeView so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.action_code, "field 'mActionCode' and method 'onActionCodeClicked'");
    target.mActionCode = Utils.castView(view, R.id.action_code, "field 'mActionCode'", Button.class);
    actionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_submit, "method 'onSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });

    Resources res = source.getResources();
    // The strings are not cleared in unbind, so they remain readable after the views are released.
    target.mProgressTitle = res.getString(R.string.login_progress_title);
    target.mProgressContent = res.getString(R.string.login_progress_wait);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mPhone = null;
    target.mCaptcha = null;
    target.mActionCode = null;

    actionCodeView.setOnClickListener(null);
    actionCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
