/*
 * A Sugar ORM record, because it extends SugarRecord, that stores a person's name, contact and
 * identity strings, car details, a count, two integer authorisation flags, a token and an image
 * URL. All state is held in package-private fields with plain getters and setters, and nothing
 * here checks or changes the values.
 */
package com.dalraro.pinche.model.bean;

import com.orm.SugarRecord;

public class Master extends SugarRecord<Master>{
    String name;
    int pcCount;
    String carNumber;
    String carType;
    String carBrand;
    String carColor;
    /**
     * Stored as integers. Their allowed values are not limited anywhere in this class.
     */
    int driverAuth;
    int userAuth;
    String mobile;
    String idsn;
    /**
     * Held next to the profile fields, so it is saved and loaded with the same record.
     */
    String token;
    String headerUrl;

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public int getPcCount() {
        return pcCount;
    }

    public void setPcCount(int pPcCount) {
        pcCount = pPcCount;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String pHeaderUrl) {
        headerUrl = pHeaderUrl;
    }

    public int getDriverAuth() {
        return driverAuth;
    }

    public void setDriverAuth(int pDriverAuth) {
        driverAuth = pDriverAuth;
    }

    public int getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(int pUserAuth) {
        userAuth = pUserAuth;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String pCarNumber) {
        carNumber = pCarNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String pCarType) {
        carType = pCarType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String pCarBrand) {
        carBrand = pCarBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String pCarColor) {
        carColor = pCarColor;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String pMobile) {
        mobile = pMobile;
    }

    public String getIdsn() {
        return idsn;
    }

    public void setIdsn(String pIdsn) {
        idsn = pIdsn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String pToken) {
        token = pToken;
    }
}
