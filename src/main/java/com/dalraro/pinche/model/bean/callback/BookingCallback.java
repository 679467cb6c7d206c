package com.dalraro.pinche.model.bean.callback;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;

/**
 * Reply of a booking (passenger/booking/car, action add).
 */
public class BookingCallback extends BaseJsonCoverBean {
}
