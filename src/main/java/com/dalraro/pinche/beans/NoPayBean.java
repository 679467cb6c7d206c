/*
 * Holds one record of a creation time, a departure, a destinat value and a status, all kept as
 * plain strings with a getter and setter for each.
 */
package com.dalraro.pinche.beans;

public class NoPayBean {
    private String create_time;
    private String departure;
    private String destinat;
    private String status;

    public NoPayBean(String create_time, String departure, String destinat, String status) {
        this.create_time = create_time;
        this.departure = departure;
        this.destinat = destinat;
        this.status = status;
    }

    /**
     * Leaves status null, so getStatus returns null until setStatus is called.
     */
    public NoPayBean(String create_time, String departure, String destinat) {
        this.create_time = create_time;
        this.departure = departure;
        this.destinat = destinat;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestinat() {
        return destinat;
    }

    public void setDestinat(String destinat) {
        this.destinat = destinat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
