/*
 * Applies a pan change from the UI and tells the host, in the form the connected model expects.
 * RS6015 and RS6012 store the pan per router, in the slot of the router selected in
 * ProHandle.curRouterItem. Other models store it on the channel, mirror it onto a linked partner
 * and send it as setup index 5.
 */
package com.drameto.AppPro;

public class KSShareSend {

    public static void pan_Change(ChannelItem channelItem, float config_pan) {

        switch (DeviceItem.deviceType) {

            case DeviceType_RS6015 :
            case DeviceType_RS6012 : {

                // The RS routers keep one pan per router, sent with the router number as index.
                RouterItem curRouterItem = ProHandle.curRouterItem;
                // Any other router type leaves the pan unchanged and sends nothing.
                if (curRouterItem.routerType == KSEnum.KSRoutType.RoutType_AesOut) {
                    // routerNum indexes an 8-slot array, so it must stay between 0 and 7.
                    channelItem.routType_AesOut_Pan_Array[curRouterItem.routerNum] = config_pan;
                    KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Router_Pan, channelItem.signalType,
                            channelItem.channelNum, curRouterItem.routerNum, KSEnum.DataType.DataType_Float, config_pan);
                }
                break;
            }

            default: {

                // The side channel mirrors the pan, as save_Setup does for index 5.
                channelItem.config_currentPan = config_pan;
                if (ProHandle.canSaveSide(channelItem)) {
                    ProHandle.getSide_ChannelItem(channelItem).config_currentPan = -config_pan;
                }
                KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup, channelItem.signalType,
                        channelItem.channelNum, 5, KSEnum.DataType.DataType_Float, config_pan);
                break;
            }
        }
    }
}
