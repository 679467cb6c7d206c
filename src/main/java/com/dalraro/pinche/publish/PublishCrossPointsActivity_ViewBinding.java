/*
 * Binds the cross-points screen: the EditText, toolbar, count label and submit TextView go into
 * PublishCrossPointsActivity fields, and the submit view and a second view are wired to
 * onSubmitClicked and onCancelClicked. Both click views are kept so unbind can remove their
 * listeners before it clears the fields and the target.
 */
package com.dalraro.pinche.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PublishCrossPointsActivity_ViewBinding<T extends PublishCrossPointsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View view2131624101;

  private View viewActionSubmit;

  @UiThread
  public PublishCrossPointsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCrossPoints = Utils.findRequiredViewAsType(source, R.id.et_cross_points, "field 'mCrossPoints'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRemarkWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_cross_points_count, "field 'mRemarkWordsCount'", TextView.class);
    // One lookup serves both the mSubmit field and the click handler.
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.action_submit, "field 'mSubmit'", TextView.class);
    viewActionSubmit = view;
    // DebouncingOnClickListener drops clicks that follow right after one it has just handled, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // Looked up by this numeric id as it stands; the layout must hold a view with it or binding
    // throws.
    view = Utils.findRequiredView(source, 2131624101, "method 'onCancelClicked'");
    view2131624101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCrossPoints = null;
    target.mToolbar = null;
    target.mRemarkWordsCount = null;
    target.mSubmit = null;

    // Listeners are removed so the views no longer call into the cleared target.
    view2131624101.setOnClickListener(null);
    view2131624101 = null;
    viewActionSubmit.setOnClickListener(null);
    viewActionSubmit = null;

    this.target = null;
  }
}
