/*
 * Pairs the profile screen with its presenter: the view shows a list of MeFragment.MeBaseBean
 * items, the presenter takes a File to upload as the header, and the view's uploadHeader receives
 * a boolean.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

import java.io.File;
import java.util.List;

public interface MeContract {
    interface View extends BaseView {
        void showItems(List<MeFragment.MeBaseBean> mItems);

        void uploadHeader(boolean yes);
    }

    interface Presenter extends BasePresenter {

        void uploadHeader(File file);
    }
}
