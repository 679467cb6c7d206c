/*
 * Integer codes that tell driver orders (1) from passenger orders (2).
 */
package com.dalraro.pinche.source.order;

public class OrderConstract {
    /**
     * 乘客订单
     */
    public static final int ORDER_TYPE_PASSENGER = 2;
    /**
     * 车主订单
     */
    public static final int ORDER_TYPE_DRIVER = 1;
}
