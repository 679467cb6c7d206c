package com.dalraro.pinche.model.bean.base;

import com.dalraro.pinche.models.DriverData;

/**
 * The user attached to a Gen-A order (user_data): the same shape as the Gen-B DriverData.
 */
public class UserBaseBean extends DriverData {
}
