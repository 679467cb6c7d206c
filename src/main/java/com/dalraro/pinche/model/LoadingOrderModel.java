/*
 * Declares the LoadingOrderModel class, which has no members.
 */
package com.dalraro.pinche.model;

public class LoadingOrderModel {

}
