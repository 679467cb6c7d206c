package com.dalraro.pinche.model.bean.v2;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.source.order.OrderBean;

/**
 * Reply of a passenger booking detail: {status, message, result:{driver_data, passenger_data[]}}.
 */
public class PassengerOrderDetailBean extends BaseJsonCoverBean {

    private OrderBean result;
}
