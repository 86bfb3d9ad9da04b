/*
 * Holds one mixer channel's identity and settings. The constructor derives the type code, the
 * input or output side and the default names, then hands the object to ProHandle.config_Init so
 * every setting field has a value before the channel is used.
 */
package com.drameto.AppPro;

public class ChannelItem {

    /**
     * Indexed by signalType, so the order must match KSEnum.ChannelType. A type added there
     * without a name here makes the constructor throw ArrayIndexOutOfBoundsException.
     */
    static final String[] cn_Names = {"通道", "AES", "USB", "效果", "辅助", "矩阵", "AES输出", "主输出", "监听", "蓝牙"};
    static final String[] en_Names = {"CH", "AES", "USB", "FX", "AUX", "MTRX", "AESOUT", "MAIN", "MON", "BLE"};

    public KSEnum.ChannelType channelType;
    public int channelNum;
    public int signalType;
    public KSEnum.Ch_IO_Type ch_io_type;

    // Custom names, empty until renamed; the default names come from the type and number.
    public String cn_channelName_str = "";
    public String en_channelName_str = "";
    public String cn_channelName;
    public String en_channelName;
    public String fixName;

    public Boolean config_link, config_phantomOn, config_phaseOn, config_delayOn, mainAssign, howl_state, high_z;
    public float config_currentPan, config_gain, config_delay, config_trim, howl_freq;
    public float[] routType_AesOut_Pan_Array = new float[8];

    public ChannelItem(KSEnum.ChannelType channelType, int channelNum) {
        this.channelType = channelType;
        this.channelNum = channelNum;
        // The enum position is the type code sent to and matched from the host, so reordering
        // ChannelType changes the wire format.
        signalType = channelType.ordinal();
        switch (channelType) {
            case ChannelType_AUX:
            case ChannelType_MTRX:
            case ChannelType_AESOUT:
            case ChannelType_Main:
            case ChannelType_Monitor:
                ch_io_type = KSEnum.Ch_IO_Type.Output_Channel;
                break;
            default:
                ch_io_type = KSEnum.Ch_IO_Type.Input_Channel;
                break;
        }
        // Names count from 1: channelNum 0 of ChannelType_FX gives "FX1" and channelNum 1 gives
        // "FX2".
        cn_channelName = cn_Names[signalType] + (channelNum + 1);
        en_channelName = en_Names[signalType] + (channelNum + 1);
        fixName = en_channelName;
        // The Boolean settings are null until this call, and canSaveSide and doConfigLink unbox
        // config_link, so this must run before the channel is used.
        ProHandle.config_Init(this);
    }
}
