/*
 * Counts play time from repeated calls to shouldReport, each adding the time since the last tick
 * on the monotonic elapsedRealtime clock. Each step is capped at 700 ms, so long gaps add little.
 * The first report needs 10 s of video time, and later ones need 30 s more. pause stops the clock,
 * and reset clears all state.
 */
package app.playback;

import android.os.SystemClock;
import android.util.Log;

public class PlayTimeTracker {

    private long videoPlayTime;
    private long playTime;
    private long lastTickTime;
    private long lastReportedVideoTime = 0;
    private boolean firstReportSent = false;

    public long getVideoPlayTime() {
        return videoPlayTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    //起始偏移归0
    public void resetPlayTime(){
        Log.i("PlayTimeHelper", "视频起始位置移动到0from:" + playTime);
        playTime = 0L;
    }
    public void pause(){
        // A lastTickTime of 0 means the clock is stopped, so a second pause adds nothing.
        if(lastTickTime != 0L) {
            long tickTock = SystemClock.elapsedRealtime() - lastTickTime;
            // With a gap of 2500 ms, only 700 ms is added.
            if(tickTock > 700L) {
                tickTock = 700L;
            }
            playTime += tickTock;
            videoPlayTime += tickTock;
        }
        Log.i("PlayTimeHelper", "pauseTickTock:" + playTime);
        Log.i("PlayTimeHelper", "currentVideoPlayTime:" + videoPlayTime);
        lastTickTime =0L;
    }

    public boolean shouldReport( ){
        // The first call after reset or pause only starts the clock and never reports.
        if(lastTickTime == 0L){
            startTicking();
            return false;
        }
        long tickTock = SystemClock.elapsedRealtime() - lastTickTime;
        if(tickTock > 700L) {
            tickTock = 700L;
        }
        playTime += tickTock;
        videoPlayTime += tickTock;
        lastTickTime = SystemClock.elapsedRealtime();

        // After 10,200 ms with no report, this returns true and records 10,200, so the next report
        // needs a total of 40,200.
        long currentPlayedTime = videoPlayTime - lastReportedVideoTime;
        Log.i("PlayTimeHelper", "currentplayTime:" + playTime);
        Log.i("PlayTimeHelper", "currentVideoPlayTime:" + videoPlayTime + "差异时间 ：" + currentPlayedTime);
        if (!firstReportSent) {
            if (currentPlayedTime >= 10000) {//首次10s上报
                Log.i("PlayTimeHelper", "首次10s准备上报");
                lastReportedVideoTime = videoPlayTime;
                firstReportSent = true;
                return true;
            }
        } else {//相隔30s上报一次
            if (currentPlayedTime >= 30000) {
                Log.i("PlayTimeHelper", "时长大于 -- 30000准备上报");
                lastReportedVideoTime = videoPlayTime;
                return true;
            }
        }
        return false;
    }

    public void reset() {
        playTime = 0;
        lastTickTime = 0;
        videoPlayTime = 0;
        lastReportedVideoTime = 0;
        firstReportSent = false;
    }

    /**
     * Restarts the current window from the present total and leaves firstReportSent unchanged.
     */
    public void markReported() {
        lastReportedVideoTime = videoPlayTime;
    }

    public void startTicking() {
        lastTickTime = SystemClock.elapsedRealtime();
    }
}
