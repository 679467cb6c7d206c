/*
 * Hosts the main tabs. A RadioGroup swaps R.id.frameLayout among the home, notify, activity and me
 * fragments, pairing each non-home fragment with its presenter and repository before replacing.
 * onCreate builds the user repository, registers MainActivity as the push callback, adds an ad
 * dialog when SPManager's home-ad flag is set, and shows home. Activity results are passed to the
 * fragment in the frame, and back must be pressed twice within about a second to exit.
 */
package com.dalraro.pinche.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.PushService;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.fragments.ActiviceFragment;
import com.dalraro.pinche.fragments.ActivicePresenter;
import com.dalraro.pinche.fragments.HomeFragment;
import com.dalraro.pinche.fragments.MeFragment;
import com.dalraro.pinche.fragments.MePresenter;
import com.dalraro.pinche.fragments.NotifyFragment;
import com.dalraro.pinche.fragments.NotifyPresenter;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;
import com.dalraro.pinche.widgets.AdDialog;

public class MainActivity extends BaseActivity {

    private UserDataRepository mUserDataRepository;
    private Context mContext;
    /**
     * True for one second after a back press; a second press while it is true finishes the
     * activity.
     */
    private boolean closeEnable = false;
    /**
     * Message code for resetting closeEnable; HuaBeiHandler matches the literal 100, so the two
     * values must stay equal.
     */
    private int CLOSEAPPLICATION = 100;
    private HuaBeiHandler mHandler;

    public static final int REQUEST_CODE_SEARCH = 10022;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new HuaBeiHandler();
        ButterKnife.bind(this);
        SPManager spManager = SPManager.getInstance(mContext);
        mUserDataRepository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(spManager)
                ,UserLocalDataSource.getInstance(spManager));
        mUserDataRepository.isDirty();
        // Push notifications handled through PushService open MainActivity by default.
        PushService.setDefaultPushCallback(this, MainActivity.class);
        RadioGroup bottomBar = (RadioGroup) findViewById(R.id.rg_type);
        bottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_home:
                        setHomeFragment();
                        break;
                    case R.id.rb_notice:
                        setNotifyFragment();
                        break;
                    case R.id.rb_message:
                        setActivice();
                        break;
                    case R.id.rb_me:
                        setMeFragment();
                        break;
                }
            }
        });
        boolean homeAd = spManager.getHomeAd();
        // The ad is shown only when the stored home-ad flag is true.
        if (homeAd){
            getSupportFragmentManager().beginTransaction().add(new AdDialog(),"ad").commit();
        }
        setHomeFragment();
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment currently in frameLayout; with none there,
        // the result goes no further.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragmentById != null) {
            fragmentById.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * replace discards whatever fragment sits in the frame, and each tab switch obtains its
     * fragment again through getInstance.
     */
    public void setHomeFragment() {
        HomeFragment homeFragment = HomeFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,homeFragment).commit();
    }

    public void setNotifyFragment() {
        NotifyFragment instance = NotifyFragment.getInstance();
        // The notify and activity tabs both read from a MessagesRepository built over the local
        // message source.
        NotifyPresenter.getInstance(instance,MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(mContext)));
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,instance).commit();
    }

    public void setActivice() {
        ActiviceFragment activice = ActiviceFragment.getInstance();
        ActivicePresenter.getInstance(activice,MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(mContext)));

        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,activice).commit();
    }

    public void setMeFragment() {
        MeFragment instance = MeFragment.getInstance();
        MePresenter.getInstance(instance,
                UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext))
                        ,UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,instance).commit();
    }

    /**
     * Handles the delayed reset of the double-back-to-exit flag on the thread that created it.
     */
    private class HuaBeiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    closeEnable = false;
                    break;
            }
        }
    }

    /**
     * Example: a press at 0 ms shows the toast, sets closeEnable and queues a reset for 1000 ms. A
     * second press at 600 ms finishes, while one at 1500 ms only shows the toast again. Each press
     * queues its own reset before the test.
     */
    @Override
    public void onBackPressed() {
        mHandler.sendEmptyMessageDelayed(CLOSEAPPLICATION,1000);
        if (closeEnable) {
            finish();
        } else {
            Toast.makeText(mContext,"再点击一次退出",Toast.LENGTH_SHORT).show();
        }
        closeEnable = true;
    }
}
