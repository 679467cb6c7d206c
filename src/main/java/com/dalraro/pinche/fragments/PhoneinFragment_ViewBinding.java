/*
 * Butter Knife binding for the phone-in fragment: the constructor looks up the container, phone
 * field and code button in the source view, assigns them to the fragment's fields and loads the
 * progress title string. unbind nulls the view fields and then the target.
 */
package com.dalraro.pinche.fragments;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PhoneinFragment_ViewBinding<T extends PhoneinFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneinFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, so
    // the layout must contain all three ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.bn_code, "field 'mCode'", Button.class);

    Resources res = source.getResources();
    target.mProgressTitle = res.getString(R.string.login_progress_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mPhone = null;
    target.mCode = null;

    this.target = null;
  }
}
