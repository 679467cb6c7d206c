/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.dalraro.pinche.beans;

public class OrdersItemBean {

}
