/*
 * Keeps the audio play queue as one process-wide instance: the song list, the current song and its
 * index, an optional shuffle order, and a stop timer. Callers set the list and the current song,
 * then ask for the previous or next song. When the stored play mode is 4, navigation follows a
 * shuffled list of indices that starts with the current one; otherwise it walks the list and wraps
 * at both ends. The timer is either a play count or a number of minutes. The remaining time is
 * only read here and set through setTimerMillis.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;

import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import app.prefs.ListenPrefs;

public class AudioPlayListManager {
    /**
     * Overwritten on every getInstance call. It is used only to read the play mode from
     * ListenPrefs.
     */
    private static Context context;
    private static volatile AudioPlayListManager instance;

    private List<AudioSongEntity> songs;
    private AudioSongEntity currentSong;

    /**
     * Indices into songs in play order for shuffle mode. Emptied when a different list is set or
     * clear is called, and rebuilt lazily.
     */
    private List<Integer> shuffleOrder;

    private int currentIndex;
    /**
     * 0 means no timer, -1 to -3 stop after that many plays, and a positive value is a length in
     * minutes; see setTimerMode.
     */
    private int timerMode = 0; // 默认无定时
    private long timerMillis;  // 毫秒定时时长
    private int playedCount;   // 已播放计数

    /**
     * Stores the given context even when the instance already exists, so later preference reads
     * use the latest caller's context.
     */
    public static AudioPlayListManager getInstance(Context context) {
        AudioPlayListManager.context = context;
        if (instance == null) {
            synchronized (AudioPlayListManager.class) {
                if (instance == null) {
                    instance = new AudioPlayListManager();
                }
            }
        }
        return instance;
    }

    public AudioSongEntity getCurrentSong() {
        return currentSong;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    /**
     * Matches by id, so a different object for the same song still counts. If nothing matches, or
     * either field is null, currentIndex keeps its previous value and that value is returned.
     */
    public int updateCurrentIndex() {
        if (songs != null && currentSong != null) {
            // 使用 id 来查找索引，而不是对象引用
            for (int i = 0; i < songs.size(); i++) {
                if (currentSong.getId() == songs.get(i).getId()) {
                    currentIndex = i;
                    break;
                }
            }
        }
        return currentIndex;
    }

    public void clear() {
        if (songs != null) {
            songs.clear();
        }
        currentSong = null;
        clearShuffle();
    }

    public List<AudioSongEntity> getSongs() {
        return songs;
    }

    /**
     * 根据歌曲 id 查找其在列表中的索引，仅更新 currentIndex，不设置 currentSong。
     */
    public int findIndexById(int songId) {
        // An id of 0 leaves currentIndex untouched. When ids repeat, the first match wins.
        if (songs != null && songId != 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songId == songs.get(i).getId()) {
                    currentIndex = i;
                    break;
                }
            }
        }
        return currentIndex;
    }

    public void setSongs(List<AudioSongEntity> songs) {
        // Only a different list object drops the shuffle order. Passing the same list again, even
        // with changed contents, keeps the old order.
        if (this.songs != songs) {
            clearShuffle();
        }
        this.songs = songs;
    }

    public void setCurrentSong(AudioSongEntity song) {
        this.currentSong = song;
        // The index must be refreshed before a shuffle is built, because generateShuffleOrder puts
        // currentIndex first.
        updateCurrentIndex();
        // 播放模式 4：随机播放
        if (ListenPrefs.getInstance(context).getPlayMode() == 4) {
            // 如果 shuffleOrder 为空，重新生成随机顺序
            if (shuffleOrder == null || shuffleOrder.isEmpty()) {
                generateShuffleOrder();
            }
        }
    }

    public AudioSongEntity getPrevSong() {
        if (songs == null || songs.isEmpty())
            return null;
        if (ListenPrefs.getInstance(context).getPlayMode() == 4) {
            //如果随机列表为空
            if (shuffleOrder == null || shuffleOrder.isEmpty()) {
                generateShuffleOrder();
            }
            // indexOf gives -1 when the current index is not in the order; -1 is not above 0, so
            // the last shuffled song is returned. Example: order [2,0,3,1] with currentIndex 0 is
            // at position 1, so song 2 is returned.
            int index = this.shuffleOrder.indexOf(currentIndex);
            int len = this.shuffleOrder.size();
            LogUtil.LogI("AudioPlayListUtils", "index: " + currentIndex);
            LogUtil.LogI("AudioPlayListUtils", "randomIndex: " + index);
            if (index > 0) {
                return songs.get(shuffleOrder.get(index - 1));
            } else {
                return songs.get(shuffleOrder.get(len - 1));
            }
        }
        // Linear mode wraps from the first song to the last.
        if (currentIndex > 0) {
            return songs.get(currentIndex - 1);
        } else {
            return songs.get(songs.size() - 1);
        }
    }

    public AudioSongEntity getNextSong() {
        if (songs == null || songs.isEmpty())
            return null;
        if (ListenPrefs.getInstance(context).getPlayMode() == 4) {
            if (shuffleOrder == null || shuffleOrder.isEmpty()) {
                generateShuffleOrder();
            }
            // Same lookup as getPrevSong. A missing index (-1) is below len - 1, so the song at
            // shuffleOrder.get(0) is returned. Example: order [2,0,3,1] at currentIndex 1 is the
            // last position, so it wraps to song 2.
            int index = this.shuffleOrder.indexOf(currentIndex);
            int len = this.shuffleOrder.size();
            LogUtil.LogI("AudioPlayListUtils", "index: " + currentIndex);
            LogUtil.LogI("AudioPlayListUtils", "randomIndex: " + index);
            if (index < len - 1) {
                return songs.get(shuffleOrder.get(index + 1));
            } else {
                return songs.get(shuffleOrder.get(0));
            }
        }
        if (currentIndex < songs.size() - 1) {
            return songs.get(currentIndex + 1);
        } else {
            return songs.get(0);
        }
    }

    public void incrementPlayedCount() {
        // Counts only in the play-count modes (negative timerMode). In minute or no-timer modes
        // the count is left as is.
        if (getTimerMode() < 0) {
            playedCount++;
        }
    }

    public int getTimerMode() {
        return timerMode;
    }

    /**
     * A mode outside 0 to 10 leaves the previous timerMode in place.
     */
    public void setTimerMode(int mode) {
        // 0: 无定时
        // 1~3: 按播放次数停止
        // 4~10: 按分钟定时（5、10、20、30、40、50、60 分钟）
        switch (mode) {
            case 0:
                this.timerMode = 0;
                break;
            case 1:
                this.timerMode = -1;
                break;
            case 2:
                this.timerMode = -2;
                break;
            case 3:
                this.timerMode = -3;
                break;
            case 4:
                this.timerMode = 5;
                break;
            case 5:
                this.timerMode = 10;
                break;
            case 6:
                this.timerMode = 20;
                break;
            case 7:
                this.timerMode = 30;
                break;
            case 8:
                this.timerMode = 40;
                break;
            case 9:
                this.timerMode = 50;
                break;
            case 10:
                this.timerMode = 60;
                break;
            default:
                break;
        }
        // Only minute modes set the duration: mode 6 maps to 20 and gives 20 * 1000 * 60 =
        // 1,200,000 ms. Count modes and mode 0 leave timerMillis at its old value.
        if (timerMode > 0) {
            setTimerMillis(timerMode * 1000 * 60);
        }
    }

    public long getTimerMillis() {
        return timerMillis;
    }

    public void setTimerMillis(long timerMillis) {
        this.timerMillis = timerMillis;
    }

    public boolean hasTimer() {
        return getTimerMode() > 0;
    }

    /**
     * True for the play-count modes, where timerMode is negative. False for no timer and for
     * minute timers.
     */
    public boolean isTimerDisabled() {
        return timerMode < 0;
    }

    public boolean isPlayLimitReached() {
        switch (getTimerMode()) {
            case -1: // 播放一次
                return getPlayedCount() >= 1;
            case -2: // 播放两次
                return getPlayedCount() >= 2;
            case -3: // 播放三次
                return getPlayedCount() >= 3;
            case 0: // 没有定时
                return false;
            // Positive modes are minute timers, reached once the stored remaining time is zero or
            // below.
            default:              // 定时已结束
                return getTimerMillis() <= 0;
        }
    }

    // 生成随机播放顺序，当前歌曲排在首位
    public void generateShuffleOrder() {
        // The current song's index is added first, so it sits at position 0 of the order.
        currentIndex = updateCurrentIndex();
        Random random = new Random();
        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
        linkedHashSet.add(currentIndex);
        // 生成不重复的随机索引，直到列表长度等于歌曲列表
        int size = 0;
        // Draws random indices until every index 0 to n-1 is in the set. Size is read before each
        // add, so the loop runs once more after the set is full, and that duplicate add changes
        // nothing. Example with 3 songs and currentIndex 1: draws 1, 2, 2, 0 and one more draw
        // give [1, 2, 0].
        while (size < songs.size()) {
            Integer rand = random.nextInt(songs.size()) - 1 + 1;
            size = linkedHashSet.size();
            linkedHashSet.add(rand);
        }
        // 当前歌曲在0位置，后续随机
        shuffleOrder = new ArrayList<>(linkedHashSet);
    }

    public void clearShuffle() {
        if (shuffleOrder != null) {
            shuffleOrder.clear();
        }
    }

    /**
     * Resets only the timer state; the list, current song and shuffle order stay.
     */
    public void reset() {
        timerMode = 0;
        timerMillis = 0;
        playedCount = 0;
    }
}
