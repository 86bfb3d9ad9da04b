/*
 * Formats a channel control message as one comma-separated text line and hands it to Tcp_Service.
 */
package com.drameto.AppPro;

import com.drameto.AppPro.Tcp_Service.Tcp_Service;

public class KSSendData {

    // One control line: <PacketType>,<signalType>,<channelNum>,<index>,<DataType>,<value>.
    public static void postCom(ChannelItem channelItem, KSEnum.PacketType packetType, int signalType,
                               int channelNum, int index, KSEnum.DataType dataType, Object value) {
        // The enums print their constant names, so a line reads like
        // "Packet_Setup,0,3,5,DataType_Float,-0.5"; channelItem is not part of the text.
        Tcp_Service.send_Message(packetType + "," + signalType + "," + channelNum + "," + index + ","
                + dataType + "," + value);
    }
}
