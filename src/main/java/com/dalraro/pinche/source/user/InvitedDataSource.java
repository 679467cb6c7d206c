/*
 * Contract for fetching a share image address and a count asynchronously, reported through a
 * two-outcome callback.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

public interface InvitedDataSource {

    interface GetImageNumCallback{
        void getSuccess(String shareImgUrl, String num);
        void getFailed();
    }

    void getImageNum(@NonNull GetImageNumCallback getImageNumCallback);
}
