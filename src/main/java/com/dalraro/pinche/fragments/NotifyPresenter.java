/*
 * Sits between the notification view and the message repository. It loads messages while the
 * view's refresh indicator is on, and forwards delete and read requests to the repository. As a
 * repository observer, it reloads on every change event once registerMessagesDB has run.
 * getInstance keeps one presenter per view object and replaces it when a different view is passed.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.messages.MessagesDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;

import java.util.List;

public class NotifyPresenter implements NotifyConstract.Presenter, MessagesRepository.MessagesRepositoryObserver {


    private static NotifyPresenter INSTANCE;
    private final NotifyConstract.View mView;
    private final MessagesRepository mRepository;

    public NotifyPresenter(NotifyConstract.View view, MessagesRepository repository) {
        mView = view;
        // Hands itself to the view while being built, so the view's presenter is set as soon as
        // this object exists.
        mView.setPresenter(this);
        mRepository = repository;
    }

    public static NotifyPresenter getInstance(NotifyConstract.View view, MessagesRepository messagesRepository) {
        // A cached presenter tied to another view object is discarded, so that view gets no
        // further callbacks from it; when the cached one is reused, the repository argument is
        // ignored.
        if (INSTANCE != null) {
            boolean check = INSTANCE.check(view);
            if (!check) {
                INSTANCE = null;
            }
        }
        if (INSTANCE == null) {
            INSTANCE = new NotifyPresenter(view, messagesRepository);
        }
        return INSTANCE;
    }

    @Override
    public void loadMessages() {
        // The indicator is turned off on both success and failure, so it does not stay on after a
        // finished load.
        mView.setIndicator(true);
        mRepository.findMessages(new MessagesDataSource.LoadMessagesCallback() {
            @Override
            public void loadSuccess(List<MessageBean> messageBeen) {
                mView.setIndicator(false);
                mView.showMessages(messageBeen);
            }

            @Override
            public void loadFailed(String message, int errorCode) {
                mView.setIndicator(false);
                mView.showError(message, errorCode);
            }
        });
    }

    @Override
    public void registerMessagesDB() {
        mRepository.addContentObserver(this);
    }

    @Override
    public void unregisterMessagesDB() {
        mRepository.removeContentObserver(this);
    }

    @Override
    public void removeMessage(String _id) {
        mRepository.deleteMessage(_id);
    }

    @Override
    public void readMessage(MessageBean message) {
        mRepository.readMessage(message);
    }

    @Override
    public void removeMessageList(List<String> id) {
        mRepository.deleteMessageList(id);
    }

    @Override
    public void start() {
        // Asks the repository to refresh, then loads and displays its current messages.
        mRepository.refreshMessages();
        loadMessages();
    }

    @Override
    public void onMessagesChanged() {
        loadMessages();
    }

    public boolean check(Object object) {
        // Compares by identity, so only the exact same view object matches.
        return mView == object;
    }
}
