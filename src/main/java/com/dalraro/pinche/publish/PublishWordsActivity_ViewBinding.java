/*
 * Binds the remark screen: the remark EditText, count label, toolbar, submit TextView and TagGroup
 * go into PublishWordsActivity fields, and the submit and cancel views are wired to
 * onSubmitClicked and onCancelClicked. The click views are kept so unbind can detach their
 * listeners, then the fields and the target are set to null.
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
import me.gujun.android.taggroup.TagGroup;

public class PublishWordsActivity_ViewBinding<T extends PublishWordsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View viewActionCancel;

  private View viewActionSubmit;

  @UiThread
  public PublishWordsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    target.mRemarkWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_remark_words_count, "field 'mRemarkWordsCount'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A single lookup both fills mSubmit and receives the submit click handler.
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.action_submit, "field 'mSubmit'", TextView.class);
    viewActionSubmit = view;
    // The debouncing listener ignores a click that comes right after a handled one, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // Throws if R.id.tag_group is missing or is not a TagGroup.
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
    // action_cancel is bound only for its click; no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onCancelClicked'");
    viewActionCancel = view;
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
    // A second unbind throws, as target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRemark = null;
    target.mRemarkWordsCount = null;
    target.mToolbar = null;
    target.mSubmit = null;
    target.mTagGroup = null;

    // Removing the listeners stops later clicks from reaching an activity whose bindings are
    // cleared.
    viewActionCancel.setOnClickListener(null);
    viewActionCancel = null;
    viewActionSubmit.setOnClickListener(null);
    viewActionSubmit = null;

    this.target = null;
  }
}
