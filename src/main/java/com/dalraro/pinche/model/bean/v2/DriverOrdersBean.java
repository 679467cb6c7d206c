package com.dalraro.pinche.model.bean.v2;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.List;

/**
 * Reply of the driver trip list: {status, message, result:{data:[DriverOrderBean]}}.
 */
public class DriverOrdersBean extends BaseJsonCoverBean {

    private ResultBean result;

    public static class ResultBean {
        private List<DriverOrderBean> data;
    }
}
