/*
 * Fronts one MessagesDataSource with an in-memory cache keyed by _id and with a list of observers.
 * Writes go to both the wrapped source and the cache, then notify every observer. getUnReadCount,
 * checkMessage and getActivice pass straight through. findMessages serves the cache unless
 * refreshMessages has marked it dirty; in that case it reloads from the wrapped source and
 * rebuilds the cache. The flag starts false, so before any refresh the list holds only messages
 * added, read or looked up through this instance.
 */
package com.dalraro.pinche.source.messages;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete implementation to load message from the data sources into a cache.
 * <p/>
 */
public class MessagesRepository implements MessagesDataSource {

    private static MessagesRepository INSTANCE = null;

    private final MessagesDataSource mLocal;

    private List<MessagesRepositoryObserver> mObservers = new ArrayList<>();

    // Prevent direct instantiation.
    private MessagesRepository(MessagesDataSource local) {
        mLocal = local;
    }

    /**
     * The first source passed is kept; later calls ignore their argument.
     */
    public static MessagesRepository getInstance(MessagesDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new MessagesRepository(remote);
        }
        return INSTANCE;
    }

    /**
     * In-memory cache keyed by _id; mCacheIsDirty forces a reload from the local source
     * the next time the messages are requested.
     */
    private Map<String, MessageBean> mCache = new LinkedHashMap<>();
    boolean mCacheIsDirty = false;

    @Override
    public void addMessage(MessageBean message) {
        // Removing before put moves an existing key to the end of the insertion order. For
        // example, cache A, B, C with A re-added becomes B, C, A.
        if (mCache.containsKey(message.get_id())) {
            mCache.remove(message.get_id());
            mCache.put(message.get_id(), message);
        } else {
            mCache.put(message.get_id(), message);
        }

        mLocal.addMessage(message);
        notifyContentObserver();
    }

    @Override
    public void deleteMessage(String _id) {
        mLocal.deleteMessage(_id);
        mCache.remove(_id);
        notifyContentObserver();
    }

    @Override
    public void deleteMessageList(List<String> id) {
        mLocal.deleteMessageList(id);
        // Ids leave the cache after the wrapped source was asked to delete them, even if that
        // delete failed silently.
        for (int i = 0; i < id.size(); i++) {
            mCache.remove(id.get(i));
        }
        notifyContentObserver();
    }

    @Override
    public void updateMessage(MessageBean message) {

    }

    @Override
    public void readMessage(MessageBean message) {
        mLocal.readMessage(message);

        // A copy with read set to true replaces the cache entry; put on an existing key keeps its
        // position, and the caller's object is marked read as well.
        MessageBean bean = new MessageBean();
        bean.setRead(true);
        bean.set_id(message.get_id());
        bean.setId(message.getId());
        bean.setAction(message.getAction());
        bean.setAlert(message.getAlert());
        bean.setExtraData(message.getExtraData());
        bean.setSound(message.getSound());
        bean.setTitle(message.getTitle());
        bean.setType(message.getType());

        message.setRead(true);
        mCache.put(bean.get_id(), bean);
        notifyContentObserver();
    }

    @Override
    public int getUnReadCount() {
        // The count comes from the wrapped source, not from the cache.
        return mLocal.getUnReadCount();
    }


    @Override
    public void findMessages(final LoadMessagesCallback loadMessagesCallback) {
        // Respond immediately with cache if available and not dirty
        if (mCacheIsDirty) {
            // During the caller's loadSuccess, the cache and the dirty flag still hold their old
            // values, because processLoadedMessages runs afterwards.
            mLocal.findMessages(new LoadMessagesCallback() {
                @Override
                public void loadSuccess(List<MessageBean> messages) {
                    loadMessagesCallback.loadSuccess(messages);
                    processLoadedMessages(messages);
                }

                @Override
                public void loadFailed(String message, int code) {
                    loadMessagesCallback.loadFailed(message, code);
                }
            });
        } else {
            // Hands back a copy of the cached values in insertion order.
            loadMessagesCallback.loadSuccess(mCache == null ? null : new ArrayList<>(mCache.values()));
        }

    }

    /**
     * A null list empties the cache. Otherwise the contents are replaced in list order. A
     * duplicate _id keeps the first position but holds the last bean.
     */
    private void processLoadedMessages(List<MessageBean> messages) {
        if (messages == null) {
            mCache.clear();
            mCacheIsDirty = false;
        } else {
            if (mCache == null) {
                mCache = new LinkedHashMap<>();
            }
            mCache.clear();
            for (MessageBean message : messages) {
                mCache.put(message.get_id(), message);
            }
            mCacheIsDirty = false;
        }
    }

    /**
     * Only marks the cache dirty and notifies; the reload happens on the next findMessages call.
     */
    public void refreshMessages() {
        mCacheIsDirty = true;
        notifyContentObserver();
    }

    @Override
    public void findMessage(final String messageId, final LoadMessageCallback loadMessageCallback) {
        // A cache hit answers without touching the wrapped source and without notifying observers.
        MessageBean cached = mCache.get(messageId);
        if (cached != null) {
            loadMessageCallback.loadSuccess(cached);
            return;
        }
        mLocal.findMessage(messageId, new LoadMessageCallback() {
            @Override
            public void loadSuccess(MessageBean messageBean) {
                // Do in memory cache update to keep the app UI up to date
                mCache.put(messageBean.get_id(), messageBean);
                // Observers are notified before the caller's callback receives the bean.
                notifyContentObserver();
                loadMessageCallback.loadSuccess(messageBean);
            }

            @Override
            public void loadFailed(String message, int code) {
                loadMessageCallback.loadFailed(message, code);
            }

        });
    }

    @Override
    public String checkMessage(String id, String type) {
        return mLocal.checkMessage(id, type);
    }

    public void addContentObserver(MessagesRepositoryObserver observer) {
        // contains uses equals, so an observer equal to one already registered is not added twice.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeContentObserver(MessagesRepositoryObserver observer) {
        if (mObservers.contains(observer)) {
            mObservers.remove(observer);
        }
    }


    private void notifyContentObserver() {
        // Observers are called in registration order, on the calling thread.
        for (MessagesRepositoryObserver observer : mObservers) {
            observer.onMessagesChanged();
        }
    }

    /**
     * Callbacks to the message's repository's observer.
     */
    public interface MessagesRepositoryObserver {

        /**
         * Notifies the observer that the messages have changed.
         */
        void onMessagesChanged();
    }

    @Override
    public void getActivice(ActiviceCallback getActiviceCallback) {
        mLocal.getActivice(getActiviceCallback);
    }

}
