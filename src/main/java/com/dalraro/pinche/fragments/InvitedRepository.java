/*
 * Passes image-count requests straight to a remote data source, held behind a lazily created
 * shared instance.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.user.InvitedDataSource;

public class InvitedRepository  implements InvitedDataSource{
    private static InvitedRepository INSTANCE=null;
    private final InvitedDataSource mRemote;
    public InvitedRepository(InvitedDataSource remote) {
        mRemote=remote;
    }
    /**
     * Only the first call's remote is kept; later calls return that instance and ignore their
     * argument.
     */
    public  static InvitedRepository getInstance(InvitedDataSource remote){
        if(null==INSTANCE){
            INSTANCE=new InvitedRepository(remote);
        }
        return  INSTANCE;
    }
    @Override
    public void getImageNum(GetImageNumCallback callback) {
        mRemote.getImageNum(callback);
    }
}
