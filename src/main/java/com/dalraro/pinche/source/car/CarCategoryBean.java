/*
 * Holds the car type reply as a list of entries, each carrying only a brand type name.
 */
package com.dalraro.pinche.source.car;

import java.util.List;

/**
 * The result of pc/cartype getcartype: {data:[{brand_type_name:"brand type"}]}.
 */
public class CarCategoryBean {

    /**
     * Null if never filled, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String brand_type_name;

        public String getBrand_type_name() {
            return brand_type_name;
        }
    }
}
