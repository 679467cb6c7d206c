/*
 * Inflates the fragment_splash layout and does nothing else; getInstance returns a new fragment on
 * each call, with no arguments or state.
 */
package com.dalraro.pinche.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;

/**
 * Display-only splash shown by LoginActivity while the start-up check runs.
 */
public class SplashFragment extends BaseFragment {

    public static SplashFragment getInstance() {
        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view later.
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }
}
