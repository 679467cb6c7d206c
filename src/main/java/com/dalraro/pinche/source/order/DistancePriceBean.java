/*
 * Holds the result of a route price lookup: getPrice in OrderRemoteDataSource stores the price as
 * an integer and keeps the distance and travel time as the server's raw strings.
 */
package com.dalraro.pinche.source.order;

public class DistancePriceBean {
    private String cost_time;
    private int price;
    private String totalDistance;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }
}
