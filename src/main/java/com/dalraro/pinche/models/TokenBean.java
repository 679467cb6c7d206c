/*
 * Holds the SMS login reply; the token is reached through getResult().getToken(), and result stays
 * null if nothing set it, so check for that before reading the token.
 */
package com.dalraro.pinche.models;

/**
 * Reply of the SMS login check: {status, message, result:{token}}.
 */
public class TokenBean {

    private boolean status;
    private String message;
    private ResultBean result;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
