package com.dalraro.pinche.order;

import android.content.Context;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;

import java.util.List;

/**
 * The presenter loads a passenger's finished trips by type, and the view toggles a loading
 * indicator and shows them.
 */
public interface PassengerOrdersFinishContract {

	interface Presenter extends BasePresenter {

		/**
		 * 加载乘客已完成行程
		 *
		 * @param type 行程类型
		 */
		void loadContents(int type);

	}

	interface View extends BaseView {

		/**
		 * 活动指示器
		 *
		 * @param active 是否显示活动指示器
		 */
		void setIndicator(boolean active);

		/**
		 * 显示乘客已完成行程
		 *
		 * @param type 行程类型
		 * @param runs 行程list
		 */
		void showContents(int type, List<PassengerOrderBean> runs);

		Context getViewContext();

	}

}
