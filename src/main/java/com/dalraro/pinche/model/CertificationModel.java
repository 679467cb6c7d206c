/*
 * Prepares identity certification for either a driver or a passenger through a lazily created
 * shared instance. Certify picks the branch from the type constant. Each branch obtains an
 * APIService and turns a CertificationBean into that role's query map, via prepareDriverCerMap or
 * prepareUserCerMap. getCertifyInfo answers its callback synchronously with a bean that holds the
 * field defaults.
 */
package com.dalraro.pinche.model;

import com.dalraro.pinche.source.ServiceGenerator;

import java.util.HashMap;

/**
 * 完成用户信息认证的Model
 */
public class CertificationModel {

    /**
     * Type codes accepted by Certify; any other value matches no case, so Certify returns without
     * touching the callback.
     */
    public static final int CERTIFY_DRIVER = 1;
    public static final int CERTIFY_USER = 2;

    private static CertificationModel INSTANCE;

    private CertificationModel() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CertificationModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CertificationModel();
        }
        return INSTANCE;
    }

    public void Certify(int type, String token, CertificationBean pCertificationBean, CertifyCallback pCertifyCallback) {
        switch (type) {
            case CERTIFY_DRIVER:
                DriverCertify(token, pCertificationBean, pCertifyCallback);
                break;
            case CERTIFY_USER:
                UserCertify(token, pCertificationBean, pCertifyCallback);
                break;
            default:
        }
    }

    private void UserCertify(String pToken, CertificationBean pCertificationBean, CertifyCallback pCertifyCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> lStringStringHashMap = pCertificationBean.prepareUserCerMap(pToken);


    }

    private void DriverCertify(String token, CertificationBean pCertificationBean, CertifyCallback pCertifyCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> lStringStringHashMap = pCertificationBean.prepareDriverCerMap(token);
    }

    /**
     * Calls loadSuccess synchronously, before this method returns, with a new bean that holds the
     * field defaults; loadFailed is never reached from here.
     */
    public void getCertifyInfo(LoadCertifyData pLoadCertifyData) {
        pLoadCertifyData.loadSuccess(new CertificationBean());
    }

    /**
     * Holds the details entered for certification. Each field starts with a non-null default, so
     * both map builders produce a value for every key even before any setter is called.
     */
    public static class CertificationBean {
        private String name = "张三";
        private String idsn = "411111111";
        private String number = "京A88888";
        private String color = "黑色";
        private String type = "未知";
        private String brand = "未知";
        /**
         * Status codes kept alongside the details; neither is written into the maps built below.
         */
        private int passengerStatus = 1;
        private int driverStatus = 1;

        public String getName() {
            return name;
        }

        public void setName(String pName) {
            name = pName;
        }

        public String getIdsn() {
            return idsn;
        }

        public void setIdsn(String pIdsn) {
            idsn = pIdsn;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String pNumber) {
            number = pNumber;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String pColor) {
            color = pColor;
        }

        public String getType() {
            return type;
        }

        public void setType(String pType) {
            type = pType;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String pBrand) {
            brand = pBrand;
        }

        public int getPassengerStatus() {
            return passengerStatus;
        }

        public void setPassengerStatus(int pPassengerStatus) {
            passengerStatus = pPassengerStatus;
        }

        public int getDriverStatus() {
            return driverStatus;
        }

        public void setDriverStatus(int pDriverStatus) {
            driverStatus = pDriverStatus;
        }

        /**
         * Builds the driver request from action car_owner, step "2", the token, and the person and
         * car fields renamed to the server keys. For example, number goes out as car_no and brand
         * as car_brand.
         */
        public HashMap<String, String> prepareDriverCerMap(String token) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("action", "car_owner");
            parameters.put("step", "2");
            parameters.put("token", token);
            parameters.put("name", name);
            parameters.put("idsn", idsn);
            parameters.put("car_brand", brand);
            parameters.put("car_type", type);
            parameters.put("car_color", color);
            parameters.put("car_no", number);
            return parameters;
        }

        /**
         * Builds the passenger request, which carries only action passenger, the token, name and
         * idsn; the car fields are left out.
         */
        public HashMap<String, String> prepareUserCerMap(String token) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("action", "passenger");
            parameters.put("token", token);
            parameters.put("name", name);
            parameters.put("idsn", idsn);
            return parameters;
        }

    }

    public interface CertifyCallback {
        void uploadSuccess();

        void uploadFailed();
    }


    public interface LoadCertifyData {
        void loadSuccess(CertificationBean pCertificationBean);

        void loadFailed();
    }


}
