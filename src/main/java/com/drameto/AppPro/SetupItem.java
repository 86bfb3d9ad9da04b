/*
 * Holds the version strings the host reports, as static state shared across the app.
 */
package com.drameto.AppPro;

public class SetupItem {

    // Empty until the host's DEV line sets them.
    public static String host_version = "";
    public static String core_version = "";
    public static String ldr_version = "";
}
