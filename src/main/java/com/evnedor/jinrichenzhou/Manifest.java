package com.evnedor.jinrichenzhou;

/**
 * Holds the permission name strings this package declares, for use in permission checks.
 */
public final class Manifest {
  public static final class permission {
    /**
     * <p>Required for access to the flashlight
     */
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
