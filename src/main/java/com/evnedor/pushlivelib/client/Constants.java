/*
 * Holds the library version string as a public static field.
 */
package com.evnedor.pushlivelib.client;

public class Constants {

    public static String VERSION = "0.4.0";
}
