/*
 * Carries one trip between screens as a Parcelable, and also serves as a JSON target in which the
 * place, id and status fields are renamed by SerializedName. The parcel constructor and
 * writeToParcel must handle the same fields in the same order. A new field has to be added to both
 * at the same position, or every later value shifts.
 */
package com.dalraro.pinche.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalraro.pinche.model.LoadingPlaceModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A trip being published or searched (departure, destination, seats, time, price). Also read by
 * Gson from recommend lists, where the places come as boarding_point / breakout_point.
 * type: 1 driver, 2 passenger; publishtype: 1 publish, otherwise search.
 */
public class OrderBean implements Parcelable {

    /**
     * With this annotation Gson reads only the boarding_point key for this field, so JSON keyed
     * departure leaves it null.
     */
    @SerializedName("boarding_point")
    private LoadingPlaceModel.PlaceBean departure;
    @SerializedName("breakout_point")
    private LoadingPlaceModel.PlaceBean destination;
    private int seats;
    /**
     * May be null. The parcel encodes null as -1 milliseconds.
     */
    private Date departureTime;
    private double price;
    private int type;
    private int publishtype;
    /**
     * Filled only from JSON key id. There is no setter, so a bean built in code keeps 0.
     */
    @SerializedName("id")
    private int orderId;
    @SerializedName("order_status")
    private int orderStatus;

    public OrderBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading one out of place
     * corrupts it and every field after it.
     */
    protected OrderBean(Parcel in) {
        departure = in.readParcelable(LoadingPlaceModel.PlaceBean.class.getClassLoader());
        destination = in.readParcelable(LoadingPlaceModel.PlaceBean.class.getClassLoader());
        seats = in.readInt();
        long time = in.readLong();
        // Turns -1 back into null. Any other value becomes a Date at that many epoch milliseconds.
        departureTime = time == -1 ? null : new Date(time);
        price = in.readDouble();
        type = in.readInt();
        publishtype = in.readInt();
        orderId = in.readInt();
        orderStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(destination, flags);
        dest.writeInt(seats);
        // Dates are flattened to epoch milliseconds. A time 1000 ms after the epoch writes 1000,
        // while a null time writes -1.
        dest.writeLong(departureTime == null ? -1 : departureTime.getTime());
        dest.writeDouble(price);
        dest.writeInt(type);
        dest.writeInt(publishtype);
        dest.writeInt(orderId);
        dest.writeInt(orderStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Lets the system rebuild instances from a parcel through the protected constructor, and
     * allocate typed arrays of them.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    public LoadingPlaceModel.PlaceBean getDeparture() {
        return departure;
    }

    public void setDeparture(LoadingPlaceModel.PlaceBean departure) {
        this.departure = departure;
    }

    public LoadingPlaceModel.PlaceBean getDestination() {
        return destination;
    }

    public void setDestination(LoadingPlaceModel.PlaceBean destination) {
        this.destination = destination;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublishtype() {
        return publishtype;
    }

    public void setPublishtype(int publishtype) {
        this.publishtype = publishtype;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
