/*
 * Fills the view fields of an OrderDetailsActivity from the inflated layout. Each field is found
 * by its resource id and cast to its declared widget type, with CircleImageView used for the
 * header image. The constructor writes eighteen fields, and unbind nulls the same eighteen plus
 * the target reference, so the activity no longer holds its views. Unbind may run only once.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binding serve OrderDetailsActivity or a subclass while keeping the
 * stored target typed.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in this order, and a missing id or a wrong type throws at that field, so the
        // fields after it stay unset.
        target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_details_departure, "field 'mDeparture'", TextView.class);
        target.mDtination = Utils.findRequiredViewAsType(source, R.id.tv_details_destination, "field 'mDtination'", TextView.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'mNum'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.iv_details_phone, "field 'mPhone'", ImageView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_details_sex, "field 'mSex'", ImageView.class);
        target.mpinchenum = Utils.findRequiredViewAsType(source, R.id.tv_details_pinchenum, "field 'mpinchenum'", TextView.class);
        target.mfare = Utils.findRequiredViewAsType(source, R.id.tv_details_fare, "field 'mfare'", TextView.class);
        target.mOwerName = Utils.findRequiredViewAsType(source, R.id.tv_details_owername, "field 'mOwerName'", TextView.class);
        target.mPaystatus = Utils.findRequiredViewAsType(source, R.id.tv_details_paystatus, "field 'mPaystatus'", TextView.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mCircleImageView'", CircleImageView.class);
        target.mCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_details_carinfo, "field 'mCarinfo'", TextView.class);
        target.mJuese = Utils.findRequiredViewAsType(source, R.id.tv_juese, "field 'mJuese'", TextView.class);
        target.mSure = Utils.findRequiredViewAsType(source, R.id.bt_details_sure, "field 'mSure'", Button.class);
        target.mCancle = Utils.findRequiredViewAsType(source, R.id.bt_details_cancle, "field 'mCancle'", Button.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
        target.mBack =  Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        // The title-bar ids tv_title_name, ll_back, iv_title_click and title match the ones
        // OwnerGarbOrderDetailsActivity binds with @BindView.
        target.share =  Utils.findRequiredViewAsType(source, R.id.iv_title_click, "field 'share'", LinearLayout.class);
        target.title =  Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDeparture = null;
        target.mDtination = null;
        target.mNum = null;
        target.mPhone = null;
        target.mSex = null;
        target.mpinchenum = null;
        target.mfare = null;
        target.mOwerName = null;
        target.mPaystatus = null;
        target.mCircleImageView = null;
        target.mCarinfo = null;
        target.mJuese = null;
        target.mSure = null;
        target.mCancle = null;
        target.mTitleName = null;
        target.mBack = null;
        target.share = null;
        target.title = null;
        // Target is cleared last, so the guard above fires on any later call.
        this.target = null;
    }
}
