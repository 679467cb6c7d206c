/*
 * Routes app start. Each time the activity resumes, it shows a splash and then waits for both a
 * 2-second timer and a LoginCheckTask result before choosing the next screen. A result of 0 or -1
 * leads to the welcome fragment, the login fragment or MainActivity, chosen from App's welcome
 * flag and stored token, while 1 runs an UpdateChecker. The splash, welcome and login fragments
 * share R.id.frameLayout and are switched by hiding all fragments, then showing or adding the
 * tagged one. onPause cancels a pending check.
 */
package com.dalraro.pinche.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.update.LoginCheckTask;
import com.dalraro.pinche.common.update.UpdateChecker;
import com.dalraro.pinche.fragments.PhoneinFragment;
import com.dalraro.pinche.fragments.PhoneinPresnter;
import com.dalraro.pinche.fragments.SplashFragment;
import com.dalraro.pinche.fragments.WelcomeFragment;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements WelcomeFragment.OnWelcomeClickListener {

    /**
     * Static handle to the latest created LoginActivity, set in onCreate and not cleared by this
     * class.
     */
    public static LoginActivity instance = null;
    private Context mContext;
    private String mToken;
    /**
     * Combined timer-and-check stream; onPause cancels and nulls it so the next onResume starts a
     * fresh check.
     */
    private Subscription mCheckSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        instance = this;
        ButterKnife.bind(this);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    private void check() {
        setSplashFragment();
        // The splash stays for at least 2 seconds while the login check runs
        Observable<Long> timer = Observable.timer(2000, TimeUnit.MILLISECONDS);

        // Turns the callback-based LoginCheckTask into an Observable: shouldUpdate emits 1,
        // noNeedUpdate emits 0 and checkFailed emits -1. The subscriber is never completed here.
        Observable<Integer> check = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                new LoginCheckTask(mContext, new LoginCheckTask.LoginCheckCallback() {
                    @Override
                    public void shouldUpdate() {
                        subscriber.onNext(1);
                    }

                    @Override
                    public void noNeedUpdate() {
                        subscriber.onNext(0);
                    }

                    @Override
                    public void checkFailed() {
                        subscriber.onNext(-1);
                    }
                }).execute();
            }
        });
        // Wraps runOnUiThread as an Executor, so both sources deliver on the UI thread, where the
        // combine function switches fragments and starts activities.
        Scheduler mainThread = Schedulers.from(this::runOnUiThread);
        // combineLatest fires once both sources have emitted. If the check answers at 500 ms, the
        // decision waits for the timer at 2000 ms; if it answers at 3000 ms, the decision comes
        // then.
        mCheckSubscription = Observable.combineLatest(timer.observeOn(mainThread), check.observeOn(mainThread), new Func2<Long, Integer, Object>() {
            @Override
            public Object call(Long aLong, Integer integer) {
                Boolean shouldCheckDB = null;
                // Observable.timer emits the single value 0, so this test passes each time the
                // function runs.
                if (aLong == 0) {
                    switch (integer) {
                        // A failed check is handled like "no update needed"
                        case -1:
                        case 0: {
                            App application = (App) getApplicationContext();
                            boolean welcome = application.getWelcome();
                            if (welcome) {
                                setWelcomeFragment();
                            } else {
                                mToken = application.getToken();
                                // The token "missing" leads to phone login; any other token opens
                                // MainActivity and finishes this activity.
                                if ( mToken.equals("missing")) {
                                    setLoginFragment();
                                } else {
                                    Intent intent = new Intent(mContext,MainActivity.class);
                                    mContext.startActivity(intent);
                                    finish();
                                }
                            }

                            shouldCheckDB = true;
                            break;
                        }
                        // Only result 1 reaches here: an update check runs in place of any
                        // navigation, and no fragment is switched.
                        default: {
                            UpdateChecker checker = new UpdateChecker.Builder(mContext)
                                    .Mode(2)
                                    .build();
                            runOnUiThread(checker::run);
                            shouldCheckDB = true;
                            break;
                        }
                    }
                }
                return shouldCheckDB;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling drops a decision that would otherwise switch fragments or start MainActivity
        // after pausing; onResume then shows the splash and checks again.
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
            mCheckSubscription = null;
        }
    }

    /**
     * Reuses the PhoneinFragment tagged "login" when present; otherwise it creates one, pairs it
     * with a PhoneinPresnter over the user repository and adds it. All fragments are hidden first,
     * so only the login screen stays visible.
     */
    public void setLoginFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        PhoneinFragment loginActivityFragment = (PhoneinFragment) supportFragmentManager.findFragmentByTag("login");
        List<Fragment> fragments = supportFragmentManager.getFragments();
        hideAllFragments(supportFragmentManager, fragments);
        if (loginActivityFragment == null) {
            loginActivityFragment = PhoneinFragment.getInstance();
            PhoneinPresnter.getInstance(loginActivityFragment, UserDataRepository.getInstance(UserRemoteDataSource.getInstance(
                    SPManager.getInstance(mContext)),UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, loginActivityFragment, "login").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(loginActivityFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The same hide-then-show-or-add pattern under the tag "welcome"; a new fragment gets this
     * activity as its click listener, which leads to onWelcomeClicked.
     */
    public void setWelcomeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        WelcomeFragment welcomeFragment = (WelcomeFragment) supportFragmentManager.findFragmentByTag("welcome");
        List<Fragment> fragments = supportFragmentManager.getFragments();
        hideAllFragments(supportFragmentManager, fragments);
        if (welcomeFragment == null) {
            welcomeFragment = new WelcomeFragment();
            welcomeFragment.setOnWelcomeClickListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, welcomeFragment,"welcome").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(welcomeFragment).commitAllowingStateLoss();
        }
    }

    public void setSplashFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        SplashFragment splashFragment = (SplashFragment) supportFragmentManager.findFragmentByTag("splash");
        List<Fragment> fragments = supportFragmentManager.getFragments();
        hideAllFragments(supportFragmentManager, fragments);
        if (splashFragment == null) {
            splashFragment = SplashFragment.getInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,splashFragment, "splash").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(splashFragment).commitAllowingStateLoss();
        }
    }


    /**
     * Hides each fragment in its own transaction, allowing state loss; a null or empty list
     * changes nothing.
     */
    private void hideAllFragments(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Back finishes the activity rather than popping fragments; no transaction here uses the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWelcomeClicked() {
        setLoginFragment();
        App application = (App) getApplicationContext();
        application.setWelcome();
    }
}
