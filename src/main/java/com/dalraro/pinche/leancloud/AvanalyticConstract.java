/*
 * Holds the string names used for analytics: page names built as an area and a page joined by a
 * hyphen, and event category, label and action strings grouped under each category.
 */
package com.dalraro.pinche.leancloud;

public class AvanalyticConstract {


    /**
     * LA-消息-对应频道
     */
		public static final String AppInfoDetail = "系统-轮播详情";

		public static final String Reg = "登录";

		/**
		 * Each of these names starts with the screen area it belongs to, so pages in one area
		 * share a prefix.
		 */
		public static final String CarList = "首页-列表";
		public static final String CarSearch = "首页-搜索";
		public static final String CarDetail = "首页-车单详情";

		public static final String DriverPublish = "车主-发布";
		public static final String DriverCarList = "车主-车单列表";
		public static final String DriverCarDetail = "车主-车单详情";
		public static final String DriverCarProcess = "车主-处理车单";

		public static final String Setting = "设置";
		public static final String SettingDriverValidation = "设置-车主认证";
		public static final String SettingFeedback = "设置-反馈";
		public static final String SettingAbout = "设置-关于";

		public static final String PassengerOrderList = "乘客-订单列表";
		public static final String PassengerOrderDetail ="乘客-订单详情";
		public static final String PassengerOrderCreate = "乘客-创建订单";
    /**
     * LA-车主-对应频道
     */
		public static final String EventCatDriver = "车主";

		// 创建订单
		public static final String EventLabelOrderCreate = "创建订单";
		/**
		 * Each event below is a label and action pair placed under the category constant declared
		 * just above it.
		 */
		public static final String EventActionOrderCreate = "创建订单";
    /**
     * LA-乘客-对应频道
     */
		public static final String EventCatPassenger = "乘客";
		// 创建车单
		public static final String EventLabelCarCreate = "创建车单";
		public static final String EventActionCarCreate = "创建车单";
    /**
     * LA-分享-对应频道
     */
		public static final String EventCatShare = "分享";
		// 乘客-订单详情-分享
		public static final String EventLabelShareOrderDetail = "乘客订单详情分享";
		public static final String EventActionShareOrderDetail = "乘客订单详情分享";
		// 车主-车单详情-分享
		public static final String EventLabelShareDriverDetail = "车主车单详情分享";
		public static final String EventActionShareDriverDetail = "车主车单详情分享";
		// 列表－详情分享
		public static final String EventLabelShareListDetail = "列表详情分享";
		public static final String EventActionShareListDetail = "首页车单详情分享";
}
