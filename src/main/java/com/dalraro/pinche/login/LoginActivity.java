/*
 * Decides at each resume whether the user sees the welcome screen, the login form or the main
 * screen. onResume runs check, which starts a LoginCheckTask. If an update is needed, an
 * UpdateChecker runs and no routing happens. Otherwise, whether the check found no update or
 * failed, the App's welcome flag and stored token pick the target. The welcome and login fragments
 * share one container and are found by the tags "welcome" and "login": every fragment is hidden,
 * then the target is added once or shown again.
 */
package com.dalraro.pinche.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.BaseActivity;
import com.dalraro.pinche.common.update.LoginCheckTask;
import com.dalraro.pinche.common.update.UpdateChecker;
import com.dalraro.pinche.main.MainActivity;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class LoginActivity extends BaseActivity implements WelcomeFragment.OnWelcomeClickListener {

    private String mToken;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

    }

    private void check() {
        LoginCheckTask task = new LoginCheckTask(mContext, new LoginCheckTask.LoginCheckCallback() {
            @Override
            public void shouldUpdate() {
                // No fragment is added or shown in this branch; only the update checker runs.
                UpdateChecker updateChecker = new UpdateChecker.Builder(mContext).Mode(2).build();
                updateChecker.run();
            }

            @Override
            public void noNeedUpdate() {
                App app = (App) getApplicationContext();
                boolean welcome = app.getWelcome();
                if (welcome) {
                    setWelcomeFragment();
                } else {
                    mToken = app.getToken();
                    // Only a token equal to "missing" shows the login form. Any other value opens
                    // MainActivity, and finish removes this activity so back does not return to
                    // it.
                    if (mToken.equals("missing")) {
                        setLoginFragment();
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    }
                }
            }

            // A failed check routes exactly as noNeedUpdate does, so the user still reaches a
            // screen when the check cannot complete.
            @Override
            public void checkFailed() {
                App app = (App) getApplicationContext();
                boolean welcome = app.getWelcome();
                if (welcome) {
                    setWelcomeFragment();
                } else {
                    mToken = app.getToken();
                    if (mToken.equals("missing")) {
                        setLoginFragment();
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    }
                }
            }
        });
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because check runs on every resume, coming back to this activity repeats the check and
        // the routing. Fragments are reused through their tags rather than added twice.
        check();
    }

    public void setLoginFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        LoginFragment loginActivityFragment = (LoginFragment) fragmentManager.findFragmentByTag("login");
        // Hiding runs before the show below and includes the login fragment itself when it already
        // exists, so only the target ends up visible.
        hideAllFragments(fragmentManager, fragmentManager.getFragments());
        if (loginActivityFragment == null) {
            loginActivityFragment = LoginFragment.getInstance();
            // Creating the presenter wires it to the fragment, because its constructor calls
            // setPresenter. This must happen before the fragment resumes, since the fragment's
            // onResume calls the presenter.
            LoginPresenter.getInstance(loginActivityFragment, UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext)), UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
            // commitAllowingStateLoss does not throw when it runs from the async callback after
            // the activity's state was saved, as commit would. The cost is that the change can be
            // lost if that saved state is restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, loginActivityFragment, "login").commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(loginActivityFragment).commitAllowingStateLoss();
        }
    }

    public void setWelcomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        WelcomeFragment welcomeFragment = (WelcomeFragment) fragmentManager.findFragmentByTag("welcome");
        hideAllFragments(fragmentManager, fragmentManager.getFragments());
        if (welcomeFragment == null) {
            welcomeFragment = new WelcomeFragment();
            // The activity is the listener, so onWelcomeClicked below runs when the welcome button
            // is pressed.
            welcomeFragment.setOnWelcomeClickListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, welcomeFragment, "welcome").commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(welcomeFragment).commitAllowingStateLoss();
        }

    }


    private void hideAllFragments(FragmentManager fragmentManager, List<Fragment> fragments) {
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                // Each fragment is hidden in its own transaction, committed in list order.
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWelcomeClicked() {
        setLoginFragment();
        // The login form is shown first, then the welcome flag is set on the App; check reads that
        // flag on later resumes.
        App app = (App) getApplicationContext();
        app.setWelcome();
    }
}
