/*
 * Binds CertificationDisplayFragment's name and ID text views by id and clears them on unbind; a
 * missing or wrongly typed view fails at bind time.
 */
package com.dalraro.pinche.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CertificationDisplayFragment_ViewBinding<T extends CertificationDisplayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CertificationDisplayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mIDSN = Utils.findRequiredViewAsType(source, R.id.tv_idsn, "field 'mIDSN'", TextView.class);
  }

  /**
   * After the first unbind the target is null, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mIDSN = null;

    this.target = null;
  }
}
