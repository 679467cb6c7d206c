/*
 * Gathers everything about one order in a single Serializable object: price, status, type, seats,
 * times, the boarding and breakout points, and nested user, passenger and driver data. Each getter
 * and setter reads or writes one field directly, with no checks.
 */
package com.dalraro.pinche.models;

import java.io.Serializable;

/**
 * Java serialization writes the nested objects along with this one. Every nested type
 * (DepartureBean, DestinationBean, OrderDetailUserBean, PassengerData, DriverData) must also be
 * Serializable, or writing throws NotSerializableException.
 */
public class OrderDetilsBean implements Serializable {

    private String description;
    /**
     * Price is a double. Amounts may therefore not be exact decimals, so compare with a tolerance
     * rather than equality.
     */
    private double price;
    private int order_status;
    private int type;
    /**
     * The boarding and breakout points use DepartureBean and DestinationBean, not the PlaceBean
     * used in BasePassengerOrderBean.
     */
    private DepartureBean boarding_point;
    private DestinationBean breakout_point;
    private String create_time;
    /**
     * The class holds several ids (id, order_id, record_id, info_id), each kept separately.
     * Nothing here ties one to another.
     */
    private int id;
    private OrderDetailUserBean user_data;
    private String departure_time;
    private int seats;
    /**
     * A boolean, while is_enable below is an int. The two flags are stored in different types.
     */
    private boolean is_available;
    /**
     * Only one of user_data, passenger_data and driver_data needs to be set. Any of them may be
     * null, so callers should check before use.
     */
    private PassengerData passenger_data;
    private DriverData driver_data;
    private int order_id;
    private int record_id;
    private String update_time;
    private int is_enable;
    private int info_id;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBoarding_point(DepartureBean boarding_point) {
        this.boarding_point = boarding_point;
    }

    public DepartureBean getBoarding_point() {
        return boarding_point;
    }

    public void setBreakout_point(DestinationBean breakout_point) {
        this.breakout_point = breakout_point;
    }

    public DestinationBean getBreakout_point() {
        return breakout_point;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUser_data(OrderDetailUserBean user_data) {
        this.user_data = user_data;
    }

    public OrderDetailUserBean getUser_data() {
        return user_data;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getSeats() {
        return seats;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    /**
     * Named getIs_available rather than isIs_available. Tools that look up boolean properties by
     * the "is" prefix may not match it.
     */
    public boolean getIs_available() {
        return is_available;
    }

    /**
     * Stores the passenger data that getPassenger_data returns.
     */
    public void PassengerData(PassengerData passenger_data) {
        this.passenger_data = passenger_data;
    }

    public PassengerData getPassenger_data() {
        return passenger_data;
    }

    public void setDriver_data(DriverData driver_data) {
        this.driver_data = driver_data;
    }

    public DriverData getDriver_data() {
        return driver_data;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    /**
     * Returns the stored int unchanged. Any value is accepted, not only 0 or 1.
     */
    public int getIs_enable() {
        return is_enable;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getInfo_id() {
        return info_id;
    }

}
