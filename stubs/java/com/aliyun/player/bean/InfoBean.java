/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.bean;

public class InfoBean {

    public enum InfoCode {
        Unknown(-1),
        LoopingStart(0),
        BufferedPosition(1),
        CurrentPosition(2),
        AutoPlayStart(3),
        SwitchToSoftwareVideoDecoder(100),
        AudioCodecNotSupport(101),
        AudioDecoderDeviceError(102),
        VideoCodecNotSupport(103),
        VideoDecoderDeviceError(104),
        NetworkRetry(108),
        CacheSuccess(109),
        CacheError(110),
        LowMemory(111);

        private final int value;

        InfoCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final InfoCode code;
    private final long extraValue;
    private final String extraMsg;

    public InfoBean(InfoCode code, long extraValue, String extraMsg) {
        this.code = code;
        this.extraValue = extraValue;
        this.extraMsg = extraMsg;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
