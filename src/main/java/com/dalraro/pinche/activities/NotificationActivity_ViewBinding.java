/*
 * Binds a NotificationActivity's title TextView and back LinearLayout to the views with ids
 * tv_title_name and ll_back, and clears both on unbind.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NotificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field when the view is missing
        // or has another type.
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
        target.mBack =  Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleName = null;
        target.mBack = null;
        this.target = null;
    }
}
