/*
 * Enums shared by the protocol and the channel model. Constant names travel as text in control
 * lines and are parsed back with valueOf, and ChannelType ordinals serve as signal type codes.
 * Renaming or reordering a constant therefore changes what the host must send and understand.
 */
package com.drameto.AppPro;

public class KSEnum {

    public enum DeviceType {
        DeviceType_TQ22, DeviceType_MD18, DeviceType_TQ18, DeviceType_LJYZY_20, DeviceType_S1_1216,
        DeviceType_S1_1216_U, DeviceType_MU18, DeviceType_RS6015, DeviceType_RS6012, DeviceType_TF10,
        DeviceType_TF12, DeviceType_MG12
    }

    public enum ChannelType {
        ChannelType_Mono, ChannelType_AES, ChannelType_USB, ChannelType_FX, ChannelType_AUX,
        ChannelType_MTRX, ChannelType_AESOUT, ChannelType_Main, ChannelType_Monitor, ChannelType_BLE
    }

    public enum DataType {
        DataType_Float, DataType_Int
    }

    public enum Ch_IO_Type {
        Input_Channel, Output_Channel
    }

    public enum PacketType {
        Packet_Setup, Packet_Btn_Assign, Packet_Router_Pan
    }

    public enum KSRoutType {
        RoutType_AesOut
    }
}
