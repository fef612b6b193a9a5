/*
 * Plain holder for playback statistics: a long total duration and an int finish count, each read
 * and written through a getter and setter.
 */
package com.zalnenia.library.bean.pay;

public class PlayStatsInfo {
    private long totalDur;
    private int totalFinish;

    public long getTotalDur() {
        return totalDur;
    }

    public void setTotalDur(long totalDur) {
        this.totalDur = totalDur;
    }

    public int getTotalFinish() {
        return totalFinish;
    }

    public void setTotalFinish(int totalFinish) {
        this.totalFinish = totalFinish;
    }
}
