/*
 * Pairs a presenter and a view for the grab-order details screen; both declare getDGarborder,
 * taking an int id on the presenter and a String id on the view.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

public interface OwnerGarbOrderDateilsOrderConstract {
    interface Presenter extends BasePresenter{
        void getDGarborder(int id_string);
    }
    interface View extends BaseView <OwnerGarbOrderDateilsOrderConstract.Presenter>{
        void getDGarborder(String id_string);
    }
}
