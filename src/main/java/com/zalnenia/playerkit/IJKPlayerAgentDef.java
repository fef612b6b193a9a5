/*
 * Shared constants for the IJK player: decoder modes, whose values 2 and 4 match the A19 codes
 * that PlayLogUtils writes, and media info event codes.
 */
package com.zalnenia.playerkit;

public interface IJKPlayerAgentDef {
    /**
     * IJK播放内核
     */
    public static final int PLAYER_Hard = 2; //硬解码
    public static final int PLAYER_SOFT = 4; //软解码

    /**
     * 软解IJKPlayer播放器内核状态
     **/
    public static final int MEDIA_INFO_BUFFERING_START = 701; //缓冲开始
    public static final int MEDIA_INFO_BUFFERING_END = 702; //缓冲结束
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3; //视频开始
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002; //音频开始
    public static final int MEDIA_INFO_OPEN_INPUT = 10005; //打开输入

}
