/*
 * Pairs presenter and view interfaces that add nothing beyond BasePresenter and BaseView.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

public interface PassengerOrdersCurrentConstract {

	interface Presenter extends BasePresenter {

	}

	interface View extends BaseView {

	}

}
