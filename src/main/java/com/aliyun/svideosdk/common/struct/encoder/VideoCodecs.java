/*
 * Enumerates two H.264 encoder choices and maps an integer code to one of them.
 */
package com.aliyun.svideosdk.common.struct.encoder;

import com.aliyun.Visible;

/**
 * 视频编码枚举
 */
@Visible
public enum VideoCodecs {
    /**
     * 硬件H264编码
     */
    H264_HARDWARE,
    /**
     * OpenH264编码
     */
    H264_SOFT_OPENH264;

    /**
     * Only 1 selects H264_SOFT_OPENH264. Zero, negatives and every other code fall through to
     * H264_HARDWARE, so an unknown code never throws.
     */
    public static VideoCodecs getInstanceByValue(int value) {
        switch (value) {
            case 1:
                return H264_SOFT_OPENH264;
            default:
                return H264_HARDWARE;
        }
    }
}
