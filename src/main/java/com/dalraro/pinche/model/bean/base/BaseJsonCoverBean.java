package com.dalraro.pinche.model.bean.base;

/**
 * The common reply envelope: {status, message}.
 */
public class BaseJsonCoverBean {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }
}
