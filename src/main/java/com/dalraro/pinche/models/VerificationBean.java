package com.dalraro.pinche.models;

/**
 * Reply envelope of the auth verification request.
 */
public class VerificationBean {

    private boolean status;
    private String message;
}
