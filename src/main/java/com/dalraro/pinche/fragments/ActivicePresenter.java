/*
 * Presenter for the activity list. loadMessages turns on the view's indicator, fetches entries
 * from MessagesRepository, and on either outcome turns the indicator off before passing the list
 * or the error to the view. start refreshes the repository and then loads. As a repository
 * observer, it reloads whenever onMessagesChanged fires.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.ad.ActiviceBean;
import com.dalraro.pinche.source.messages.MessagesDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;

import java.util.ArrayList;

public class ActivicePresenter implements ActiviceConstract.Presenter, MessagesRepository.MessagesRepositoryObserver{
    private final ActiviceConstract.View mView;
    private final MessagesRepository mRepository;
    private static ActivicePresenter INSTANCE;

    public ActivicePresenter(ActiviceConstract.View view, MessagesRepository repository) {
        mView = view;
        mView.setPresenter(this);
        mRepository = repository;
    }

    public static ActivicePresenter getInstance(ActiviceConstract.View view, MessagesRepository repository){
        // A cached presenter is reused only when it was built for this same view object; otherwise
        // a new one replaces it. On reuse, the repository argument is ignored.
        if(INSTANCE != null){
            boolean check = INSTANCE.check(view);
            if(!check){
                INSTANCE = null;
            }
        }
        if(INSTANCE == null){
            INSTANCE = new ActivicePresenter(view,repository);
        }
        return INSTANCE;
    }

    @Override
    public void loadMessages() {
        mView.setIndicator(true);
        mRepository.getActivice(new MessagesDataSource.ActiviceCallback() {
            @Override
            public void loadSuccess(ArrayList<ActiviceBean> messageBeen) {
                mView.setIndicator(false);
                mView.showMessages(messageBeen);
            }

            @Override
            public void loadFailed(String msg, int ErrorCode) {
                mView.setIndicator(false);
                mView.showError(msg,ErrorCode);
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
    public void start() {
        mRepository.refreshMessages();
        loadMessages();
    }

    @Override
    public void onMessagesChanged() {
        loadMessages();
    }
    /**
     * Compares by identity, not equals, so only the exact view instance matches.
     */
    public boolean check(Object object){
        return mView == object;
    }
}
