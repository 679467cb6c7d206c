package com.dalraro.pinche.model.bean;

/**
 * Reply of distance/price: {distance, price, cost_time} at top level.
 */
public class DistancePriceBean {

    private String distance;
    private int price;
    private String cost_time;

    public int getPrice() {
        return price;
    }
}
