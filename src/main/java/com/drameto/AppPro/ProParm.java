/*
 * Starting values that config_Init copies into every new channel; changing one affects only
 * channels built afterwards.
 */
package com.drameto.AppPro;

// Default values of the channel settings, each inside its bar's range.
public class ProParm {

    public static float usb_config_trim = 0;
    public static float config_gain = 0;
    public static float config_delay = 1;
    public static float config_pan = 0;
}
