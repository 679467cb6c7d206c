/*
 * An empty class with no fields or methods, so it carries no state or behaviour.
 */
package com.dalraro.pinche.models;

public class BaseModle {
}
