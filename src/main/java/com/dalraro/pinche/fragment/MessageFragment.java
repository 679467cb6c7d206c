/*
 * Hosts the message list. After its own container view exists, it links the shared NotifyFragment
 * to a NotifyPresenter backed by a MessagesRepository over MessagesLocalDataSource. It then places
 * that fragment inside message_frameLayout as a child.
 */
package com.dalraro.pinche.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.NotifyFragment;
import com.dalraro.pinche.fragments.NotifyPresenter;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;

/**
 * 消息提醒: shows the stored push messages through the NotifyFragment list.
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NotifyFragment instance = NotifyFragment.getInstance();
        // The returned presenter is unused. The call links the presenter to the shared fragment,
        // and it runs before the commit so the link exists when the child starts.
        NotifyPresenter.getInstance(instance, MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(getActivity())));
        // replace puts exactly one fragment in the container even if this runs again. The commit
        // runs asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.message_frameLayout, instance).commit();
    }
}
