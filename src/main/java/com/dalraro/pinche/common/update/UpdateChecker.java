/*
 * Configures an update check through its Builder, whose mode defaults to MODE_DIALOG, and starts
 * it with run.
 */
package com.dalraro.pinche.common.update;

import android.content.Context;

public class UpdateChecker {
    /**
     * Dialog modes passed to UpdateDialog; not the server's is_must values.
     */
    public static final int MODE_DIALOG =1;
    public static final int MODE_FOCUS = 2;

    private int mode;
    private Context mContext;

    private UpdateChecker(Builder builder){
        mode=builder.mode;
        mContext=builder.mContext;
    }

    public void run(){
        // A new task per call, since an AsyncTask instance can execute only once.
        new CheckUpdateTask(mContext,mode).execute();
    }


    public static class Builder{
        private final Context mContext;
        private int mode = UpdateChecker.MODE_DIALOG;

        public Builder(Context context){
            this.mContext=context;
        }

        public Builder Mode(int mode){
            this.mode=mode;
            return this;
        }

        public UpdateChecker build(){
            return  new UpdateChecker(this);
        }
    }
}
