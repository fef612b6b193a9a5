/*
 * Maps an integer player type and a resource type to a concrete AbsPlayerAgent, through a lazily
 * created single builder. Type ids are decoded by the AudioType or VideoType enum, whose
 * valueOf(int) falls back to a default instead of throwing, and every agent built receives the raw
 * type id through setType.
 */
package com.zalnenia.playerkit.controller;

import android.content.Context;

import com.zalnenia.playerkit.AliPlayerAgent;
import com.zalnenia.playerkit.AliPlayerMusicAgent;
import com.zalnenia.playerkit.ExoPlayerAgent;
import com.zalnenia.playerkit.IJKPlayerHardVideoAgent;
import com.zalnenia.playerkit.IJKPlayerSoftVideoAgent;

public class VideoViewBuilder {
    /**
     * Numeric ids 1–5 for audio players; getValue returns the id each constant was declared with.
     */
    public enum AudioType {
        Ali(1),
        Android_SYS(2),
        Video_SOFT(3),
        Video_HARD(4),
        Android_EXO(5);

        private int value;

        AudioType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns Android_SYS, the default player, for any id outside 1–5.
         */
        public static AudioType valueOf(int id) {
            switch (id) {
                case 1:
                    return Ali;
                case 2:
                    return Android_SYS;
                case 3:
                    return Video_SOFT;
                case 4:
                    return Video_HARD;
                case 5:
                    return Android_EXO;
            }
            return Android_SYS;
        }
    }


    /**
     * valueOf returns Default for 0 and any id outside 1–5.
     */
    public enum  VideoType{
        Default(0),
        Ali(1),
        Android_SYS(2),
        Video_SOFT(3),
        Video_HARD(4),
        Android_EXO(5);

        private int value;

        VideoType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VideoType valueOf(int id){
            switch (id){
                case 1:return Ali;
                case 2:return Android_SYS;
                case 3:return Video_SOFT;
                case 4:return Video_HARD;
                case 5:return Android_EXO;
            }
            return Default;
        }
    }

    /**
     * online is 0 and local 1; build compares resourceType with the literal 1 rather than with
     * this enum.
     */
    public enum ResourceType{
        online(0),
        local(1);

        private int value;

        ResourceType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getInstants checks it without a lock and createBuilder rechecks under the class lock, so
     * these methods create at most one builder.
     */
    private static VideoViewBuilder mLetvVideoViewBuilder = null;

    private static synchronized void createBuilder(){
        if (mLetvVideoViewBuilder == null){
            mLetvVideoViewBuilder = new VideoViewBuilder();
        }
    }

    public static VideoViewBuilder getInstants(){
        if (mLetvVideoViewBuilder == null){
            createBuilder();
        }
        return  mLetvVideoViewBuilder;
    }

    /**
     * resourceType 1, the ResourceType.local value, takes the second branch. Any other value takes
     * the first. The branches differ only in the Ali agent class. Android_SYS maps to
     * ExoPlayerAgent in both, as do Android_EXO (5), Default (0) and any id outside 1–5, the
     * system player being the default.
     */
    public AbsPlayerAgent build(Context context, int type, int resourceType) {
        // Both valueOf methods always return a constant and every constant has a case, so this is
        // non-null on return unless an agent constructor throws.
        AbsPlayerAgent absPlayerAgent = null;
        // Example: build(ctx, 1, 0) decodes 1 as AudioType.Ali and returns an AliPlayerMusicAgent,
        // while build(ctx, 1, 1) returns an AliPlayerAgent.
        if (resourceType != 1) {// audio players
            switch (AudioType.valueOf(type)) {
                case Video_HARD://Ijk硬解
                    absPlayerAgent = new IJKPlayerHardVideoAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Video_SOFT://Ijk软解
                    absPlayerAgent = new IJKPlayerSoftVideoAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Android_EXO:
                case Android_SYS://Android原生
                    absPlayerAgent = new ExoPlayerAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Ali://阿里
                    absPlayerAgent = new AliPlayerMusicAgent(context);
                    absPlayerAgent.setType(type);
                    break;
            }
        } else {// video players
            switch (VideoType.valueOf(type)) {
                case Video_HARD://Ijk
                    absPlayerAgent = new IJKPlayerHardVideoAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Video_SOFT://Ijk软解
                    absPlayerAgent = new IJKPlayerSoftVideoAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Default:
                case Android_EXO:
                case Android_SYS://exo
                    absPlayerAgent = new ExoPlayerAgent(context);
                    absPlayerAgent.setType(type);
                    break;
                case Ali://阿里
                    absPlayerAgent = new AliPlayerAgent(context);
                    absPlayerAgent.setType(type);
                    break;
            }
        }
        return absPlayerAgent;
    }

    /**
     * Private, so instances come only from getInstants.
     */
    private VideoViewBuilder() {
    }
}
