/*
 * Holds the connected device's model for the whole app; KSShareSend picks its pan behaviour from
 * it.
 */
package com.drameto.AppPro;

public class DeviceItem {

    // The host's DEV line replaces this.
    public static KSEnum.DeviceType deviceType = KSEnum.DeviceType.DeviceType_MD18;
}
