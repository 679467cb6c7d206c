/*
 * Models the car-type categories reply as a status plus result.data, a list of brand type names,
 * filled only by reflective mapping.
 */
package com.dalraro.pinche.certification.brand;

import java.util.List;

/**
 * Reply of pc/cartype categories: {status, result:{data:[{brand_type_name}]}}.
 */
public class CategoriesBean {

    private boolean status;
    private ResultBean result;

    public static class ResultBean {
        private List<DataBean> data;

        public static class DataBean {
            private String brand_type_name;
        }
    }
}
