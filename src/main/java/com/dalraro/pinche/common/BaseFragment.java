/*
 * Gives the app's fragments a shared logout path through the push installation and ErrorManager.
 */
package com.dalraro.pinche.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;

/**
 * Base class of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Same path as the screens' rejected-token handling: clear the push binding, then ErrorManager.logout().
     */
    protected void logout() {
        // Taken before the asynchronous save so the callbacks still have a context if the fragment
        // detaches. getActivity() must not be null when logout is called.
        final Context context = getActivity().getApplicationContext();
        // Saves the installation first. Only on success is notify_mobile blanked and saved again.
        // ErrorManager logout then runs after either outcome of the second save, or straight away
        // when the first save fails.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            ErrorManager.getInstance(context).logout();
                        }
                    });
                } else {
                    ErrorManager.getInstance(context).logout();
                }
            }
        });
    }
}
