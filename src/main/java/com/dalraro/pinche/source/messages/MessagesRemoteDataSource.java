/*
 * Implements every MessagesDataSource method as a no-op: writes do nothing, getUnReadCount returns
 * 0 and checkMessage returns null. The find and getActivice methods never call their callbacks, so
 * a caller waiting on one gets no result.
 */
package com.dalraro.pinche.source.messages;

import java.util.List;

/**
 * Remote data source; every operation is a no-op.
 * <p/>
 */
public class MessagesRemoteDataSource implements MessagesDataSource {

    @Override
    public void addMessage(MessageBean message) {

    }

    @Override
    public void deleteMessage(String id) {

    }

    @Override
    public void deleteMessageList(List<String> id) {

    }

    @Override
    public void updateMessage(MessageBean message) {

    }

    @Override
    public void readMessage(MessageBean message) {

    }

    @Override
    public int getUnReadCount() {
        return 0;
    }

    @Override
    public void findMessages(LoadMessagesCallback loadMessagesCallback) {

    }

    @Override
    public void findMessage(String messageId, LoadMessageCallback loadMessageCallback) {

    }

    @Override
    public String checkMessage(String id, String type) {
        // null is the same answer the local source gives when no row matches.
        return null;
    }

    @Override
    public void getActivice(ActiviceCallback orderBeen) {

    }
}
