/*
 * Holds the car-owner certification form entered by the user and turns it, with a token supplied
 * by the caller, into the parameter map for the car_owner request. The setters fill the form, and
 * prepareMap copies each field under the server's key name.
 */
package com.dalraro.pinche.source.user;

import java.util.HashMap;

/**
 * Car-owner certification form: owner name and id number plus the car's brand, type, colour and
 * plate.
 */
public class CarValidateBean {
    private String name;
    private String idsn;
    private String brand;
    private String type;
    private String color;
    private String number;

    /**
     * Builds the query for car-owner validation (action car_owner, step 2).
     */
    public HashMap<String, String> prepareMap(String token) {
        // A new map is built on each call, and the token is not stored in the bean. Fields that
        // were never set go in as null values, which HashMap accepts.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "car_owner");
        parameters.put("step", "2");
        parameters.put("token", token);
        parameters.put("name", name);
        parameters.put("idsn", idsn);
        // The field names differ from the request keys: brand, type, color and number are sent as
        // car_brand, car_type, car_color and car_no.
        parameters.put("car_brand", brand);
        parameters.put("car_type", type);
        parameters.put("car_color", color);
        parameters.put("car_no", number);
        return parameters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdsn() {
        return idsn;
    }

    public void setIdsn(String idsn) {
        this.idsn = idsn;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
