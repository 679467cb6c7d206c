/*
 * Pairs a presenter and a view for the notifications screen. The presenter loads, removes,
 * batch-removes and reads messages and can register or unregister a database listener. The view
 * shows messages, errors with a code and a loading indicator.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.source.messages.MessageBean;

import java.util.List;

public interface NotifyConstract {
    interface Presenter extends BasePresenter {

        void loadMessages();

        /**
         * Takes a message id, while removeMessageList below takes a list of ids.
         */
        void removeMessage(String messageId);

        void readMessage(MessageBean message);

        void removeMessageList(List<String> messageIds);
        //注册数据库监听
        void registerMessagesDB();

        //取消注册数据库监听
        void unregisterMessagesDB();
    }

    interface View extends BaseView {

        /**
         * Receives the full message list to display.
         */
        void showMessages(List<MessageBean> messages);

        void showError(String msg,int code);
        //设置加载指示的开启关闭状态
        void setIndicator(boolean state);
    }
}
