/*
 * Connects LoginFragment to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's field. It attaches debounced click listeners that call
 * onActionCodeClicked and onSubmitClicked, and loads the two progress strings. Required lookups
 * throw if the layout lacks an id. unbind reverses this by clearing the view fields and removing
 * the listeners, and it refuses a second call.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View actionCodeView;
    private View submitView;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.logincontainer, "field 'mContainer'", ViewGroup.class);
        target.mCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mCaptcha'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.action_code, "field 'mActionCode' and method 'onActionCodeClicked'");
        target.mActionCode = Utils.castView(view, R.id.action_code, "field 'mActionCode'", Button.class);
        actionCodeView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bn_submit, "field 'mLogin' and method 'onSubmitClicked'");
        target.mLogin = Utils.castView(view, R.id.bn_submit, "field 'mLogin'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });

        // The strings come from the source view's resources, and unbind leaves them set.
        Resources res = source.getResources();
        target.mProgressTitle = res.getString(R.string.login_progress_title);
        target.mProgressContent = res.getString(R.string.login_progress_wait);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mCaptcha = null;
        target.mActionCode = null;
        target.mLogin = null;

        actionCodeView.setOnClickListener(null);
        actionCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
