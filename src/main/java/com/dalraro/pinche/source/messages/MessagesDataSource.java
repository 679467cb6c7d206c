/*
 * Declares the message storage contract shared by the local, remote and repository
 * implementations. Write operations return nothing. Lookups report through the nested callbacks,
 * which pass a message and an int code on failure. getUnReadCount and checkMessage answer
 * synchronously, and getActivice delivers a list of ActiviceBean through its own callback type.
 */
package com.dalraro.pinche.source.messages;

import com.dalraro.pinche.source.ad.ActiviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Main entry point for accessing message data.
 * <p/>
 */
public interface MessagesDataSource {

    interface ActiviceCallback {
        void loadSuccess(ArrayList<ActiviceBean> activiceBeen);

        void loadFailed(String message, int code);
    }

    interface LoadMessagesCallback {

        void loadSuccess(List<MessageBean> messages);

        void loadFailed(String message, int code);
    }

    interface LoadMessageCallback {

        void loadSuccess(MessageBean message);

        void loadFailed(String message, int code);
    }

    void addMessage(MessageBean message);

    void deleteMessage(String id);

    void updateMessage(MessageBean message);

    void readMessage(MessageBean message);

    void deleteMessageList(List<String> id);

    int getUnReadCount();

    void findMessages(LoadMessagesCallback callback);

    void findMessage(String id, LoadMessageCallback callback);

    String checkMessage(String id, String type);

    void getActivice(ActiviceCallback orderBeen);
}
