/*
 * Binds fourteen view fields of OwnerGarbOrderDetailsFragment to its layout during construction
 * and sets them all to null on unbind. Each lookup requires the view to exist and to have the
 * stated class, so a layout change that drops or retypes any of these ids fails as soon as the
 * fragment binds. The target field doubles as the bound state: unbind clears it and throws if
 * called again. Fields are assigned directly, so none of them can be private in the fragment.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OwnerGarbOrderDetailsFragment_ViewBinding<T extends OwnerGarbOrderDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerGarbOrderDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_details_departure, "field 'mDeparture'", TextView.class);
    target.mDtination = Utils.findRequiredViewAsType(source, R.id.tv_details_destination, "field 'mDtination'", TextView.class);
    // mPrice is bound to the tv_details_fare id, not a price id, so a rename in the layout must
    // keep that id.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_fare, "field 'mPrice'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'mNum'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.iv_details_phone, "field 'mPhone'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_details_sex, "field 'mSex'", ImageView.class);
    target.mpinchenum = Utils.findRequiredViewAsType(source, R.id.tv_details_pinchenum, "field 'mpinchenum'", TextView.class);
    target.mOwerName = Utils.findRequiredViewAsType(source, R.id.tv_details_owername, "field 'mOwerName'", TextView.class);
    target.mPaystatus = Utils.findRequiredViewAsType(source, R.id.tv_details_paystatus, "field 'mPaystatus'", TextView.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mCircleImageView'", CircleImageView.class);
    // The text views tSure and tCancle are separate from the LinearLayout containers mSure and
    // mCancle bound below, and all four ids must exist in the layout.
    target.tSure = Utils.findRequiredViewAsType(source, R.id.tv_details_sure, "field 'tSure'", TextView.class);
    target.tCancle = Utils.findRequiredViewAsType(source, R.id.tv_details_cancle, "field 'tCancle'", TextView.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.bt_details_sure, "field 'mSure'", LinearLayout.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.bt_details_cancle, "field 'mCancle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeparture = null;
    target.mDtination = null;
    target.mPrice = null;
    target.mNum = null;
    target.mPhone = null;
    target.mSex = null;
    target.mpinchenum = null;
    target.mOwerName = null;
    target.mPaystatus = null;
    target.mCircleImageView = null;
    target.tSure = null;
    target.tCancle = null;
    target.mSure = null;
    target.mCancle = null;

    // Clearing target after the fields releases the fragment reference and makes any later unbind
    // throw.
    this.target = null;
  }
}
