/*
 * Holds one mutable, shared default string that starts out empty.
 */
package com.bravonor.adsdk.device;

public class Constants {
    public static String defaultText = "";
}
