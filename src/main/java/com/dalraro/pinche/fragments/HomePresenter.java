/*
 * Declares HomePresenter as a fragment type adding nothing to BaseFragment.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.common.BaseFragment;

public class HomePresenter extends BaseFragment {
}
