/*
 * Holds the package-scoped cloud-messaging permission name as a constant.
 */
package com.dalraro.pinche;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dalraro.pinche.permission.C2D_MESSAGE";
  }
}
