/*
 * Defines the push-service permission name string tied to this package.
 */
package com.branedor.citydistribution;

public final class Manifest {
  public static final class permission {
    public static final String citydistribution="getui.permission.GetuiService."
        +"com.branedor.citydistribution";
  }
}
