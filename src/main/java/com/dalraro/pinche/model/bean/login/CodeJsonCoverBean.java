/*
 * A subclass of BaseJsonCoverBean that adds no members, giving that base shape its own type.
 */
package com.dalraro.pinche.model.bean.login;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;

public class CodeJsonCoverBean extends BaseJsonCoverBean {
}
