package com.dalraro.pinche.source.user;

import com.dalraro.pinche.source.ad.ActiviceBean;

/**
 * A carousel slide of the banner: the same JSON slide as the promotions tab's ActiviceBean.
 */
public class BannerBean extends ActiviceBean {
}
