/*
 * A class with no fields, methods or supertypes.
 */
package com.dalraro.pinche.order;

public class PassengerOrdersCurrentPresenter {
}
