/*
 * Wraps the common BaseJsonCoverBean fields with a UserBean held in result.
 */
package com.dalraro.pinche.model.bean;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.source.user.UserBean;

public class UserInfoJsonCoverBean extends BaseJsonCoverBean {

    private UserBean result;

    public UserBean getResult() {
        return result;
    }

    public void setResult(UserBean result) {
        this.result = result;
    }
}
