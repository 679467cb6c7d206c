/*
 * Binds the eleven row views of a passenger item to a ClientHolder's fields and releases them
 * again. The constructor looks up each view by id under the item's root view and stores it on the
 * holder. unbind sets the same fields to null and drops the target, so a second unbind fails.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class DriverOrderDetailPresenter$ClientHolder_ViewBinding<T extends DriverOrderDetailPresenter.ClientHolder>
        implements Unbinder {
    /**
     * The holder this binding fills. It is null once unbind has run, which is how unbind detects a
     * repeated call.
     */
    protected T target;

    @UiThread
    public DriverOrderDetailPresenter$ClientHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type. The quoted field name goes into that error message.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mHeader'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mPerson'", TextView.class);
        target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mDeparture'", TextView.class);
        target.mDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDestination'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
        target.mAgree = Utils.findRequiredViewAsType(source, R.id.bn_agree, "field 'mAgree'", Button.class);
        target.mDisagree = Utils.findRequiredViewAsType(source, R.id.bn_disagree, "field 'mDisagree'", Button.class);
        // mCall is declared as a plain View, so this lookup only checks that the view exists, not
        // its subtype.
        target.mCall = Utils.findRequiredView(source, R.id.action_call, "field 'mCall'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mHeader = null;
        target.mName = null;
        target.mStatus = null;
        target.mPerson = null;
        target.mDeparture = null;
        target.mDestination = null;
        target.mRemark = null;
        target.mAgree = null;
        target.mDisagree = null;
        target.mCall = null;

        // Clearing the target last marks this binding as used up.
        this.target = null;
    }
}
