/*
 * Contract between the activity-list screen and its presenter: the presenter loads, observes and
 * deletes entries, and the view shows the list, toggles the refresh indicator and reports errors.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.source.ad.ActiviceBean;

import java.util.List;

public interface ActiviceConstract {

    interface Presenter extends BasePresenter{
        void loadMessages();
        void registerMessagesDB();
        void unregisterMessagesDB();
        void removeMessage(String id);
    }

    interface View extends BaseView{
        void showMessages(List<ActiviceBean> messageBeen);

        void setIndicator(boolean b);

        void showError(String msg, int errorCode);
    }
}
