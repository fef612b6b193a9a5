/*
 * Holds the process-wide playback selection: the episode list, the selected EpisodeEntity and its
 * index, and the ipId, episode id and season id taken from it. selectEpisode is the main path. It
 * picks an entry from the list, chooses ids by language and notifies the single registered
 * OnPositionItemListener. The two find methods map the stored currentEpisodeId back to a position
 * in another list. Callers share one instance, so a selection change made anywhere is seen
 * everywhere.
 */
package com.zalnenia.client.tv.utils;

import com.zalnenia.library.bean.video.EpisodeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 剧集管理器
 */
public class EpisodeManager {

    private static EpisodeManager instance;

    /**
     * 剧集列表
     */
    private List<EpisodeEntity> episodeList;
    /**
     * 当前所选剧集
     */
    private EpisodeEntity currentEpisode;

    /**
     * 关联剧IpId
     */
    private int currentIpId;
    /**
     * 所选集id
     */
    private int currentEpisodeId;
    /**
     * 所选季id
     */
    private int currentSeasonId;
    /**
     * 剧集下标
     */
    private int currentIndex;

    /**
     * Only one listener is kept; each setOnPositionItemListener call replaces the previous one.
     */
    private transient OnPositionItemListener positionListener;

    /*单例*/
    private EpisodeManager() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static EpisodeManager getInstance() {
        if (instance == null) {
            synchronized (EpisodeManager.class) {
                instance = new EpisodeManager();
            }
        }
        return instance;
    }

    public EpisodeEntity getCurrentEpisode() {
        return currentEpisode;
    }

    public int getCurrentEpisodeId() {
        return currentEpisodeId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentIpId() {
        return currentIpId;
    }

    public int getCurrentSeasonId() {
        return currentSeasonId;
    }

    /**
     * Matches only getEnId, whatever the entry's language. Returns 0 both when currentEpisodeId is
     * 0 and when nothing matches, so a miss looks the same as the first item. Example:
     * currentEpisodeId 55 with enIds [10, 55] returns 1.
     */
    public int findIndexById(List<EpisodeEntity> mVideoList){
        if (currentEpisodeId == 0 ){
            return 0;
        }
        if (mVideoList != null && !mVideoList.isEmpty()){
            for (int i = 0, j = mVideoList.size(); i < j; i++) {
            if(currentEpisodeId==mVideoList.get(i).getEnId()){
                return i;
            }
            }
        }
        return 0;
    }

    /**
     * Compares against getId for lang 1 entries and getEnId for the others, matching how
     * selectEpisode picks ids. Returns 0 when currentEpisodeId is 0 or the list is null or empty,
     * but -1 when a non-empty list has no match, so callers must check for -1 before indexing.
     */
    public int findIndexByEpisode(List<EpisodeEntity> mVideoList){
        if (currentEpisodeId == 0 ){
            return 0;
        }
        if (mVideoList != null && !mVideoList.isEmpty()){
            for (int i = 0, j = mVideoList.size(); i < j; i++) {
                if (mVideoList.get(i).getLang() == 1){
                    if (currentEpisodeId==mVideoList.get(i).getId()){
                        return i;
                    }
                }else {
                    if (currentEpisodeId==mVideoList.get(i).getEnId()){
                        return i;
                    }
                }

            }
        }else {
            return 0;
        }
        return -1;
    }


    public List<EpisodeEntity> getEpisodeList() {
        return episodeList;
    }

    public boolean hasEpisodes() {
        return null != episodeList && !episodeList.isEmpty();
    }

    /**
     * 重置
     */
    public void reset() {
        // The list object is cleared in place, so a list handed to setEpisodeList is emptied for
        // its caller too; currentIndex keeps its old value.
        if (null != episodeList) {
            episodeList.clear();
        }
        if (null != currentEpisode) {
            currentEpisode = null;
        }
        currentEpisodeId = 0;
        currentIpId = 0;
        currentSeasonId = 0;
    }

    /**
     * Sets the episode without updating index or ids, and notifies the listener only for a
     * non-null episode.
     */
    public void setCurrentEpisode(EpisodeEntity currentEpisode) {
        this.currentEpisode = currentEpisode;
        if (currentEpisode!=null){
            if (null != positionListener) {
                positionListener.onPositionItem();
            }
        }

    }

    public void setCurrentEpisodeId(int episodeId) {
        this.currentEpisodeId = episodeId;
    }

    /**
     * Goes through selectEpisode, so the ids are recomputed and an index past the end selects item
     * 0.
     */
    public void setCurrentIndex(int currentIndex) {
        this.selectEpisode(currentIndex);
    }

    public void setCurrentIpId(int ipId) {
        this.currentIpId = ipId;
    }

    public void setCurrentSeasonId(int seasonId) {
        this.currentSeasonId = seasonId;
    }

    public void setEpisodeList(List<EpisodeEntity> episodeList) {
        this.episodeList = episodeList;
    }

    /**
     * 选择剧集
     *
     * @param index 下标
     */
    public void selectEpisode(int index) {
        if (null != episodeList) {
            if (!episodeList.isEmpty()) {
                // Example: with 5 episodes, index 7 selects index 0. A negative index reaches
                // episodeList.get and throws IndexOutOfBoundsException.
                if (index > episodeList.size() - 1) {
                    currentIndex = 0;
                    currentEpisode = episodeList.get(0);
                } else {
                    this.currentIndex = index;
                    this.currentEpisode = episodeList.get(index);
                }
                if (null != currentEpisode) {
                    currentIpId = currentEpisode.getIpId();
                    // lang 1 takes getId and getSeasonId first, and uses the en pair when the id
                    // is 0; other languages do the reverse. Example: lang 2 with enId 0 and id 9
                    // ends with currentEpisodeId 9 and the season from getSeasonId.
                    if (currentEpisode.getLang() == 1) {
                        currentEpisodeId = currentEpisode.getId();
                        currentSeasonId = currentEpisode.getSeasonId();
                        if (currentEpisodeId == 0){
                            currentEpisodeId = currentEpisode.getEnId();
                            currentSeasonId = currentEpisode.getEnSeasonId();
                        }
                    } else {
                        currentEpisodeId = currentEpisode.getEnId();
                        currentSeasonId = currentEpisode.getEnSeasonId();
                        if (currentEpisodeId == 0){
                            currentEpisodeId = currentEpisode.getId();
                            currentSeasonId = currentEpisode.getSeasonId();
                        }
                    }
                    // The listener is called after all ids are set, so it can read them through
                    // the getters.
                    if (null != positionListener) {
                        positionListener.onPositionItem();
                    }
                }
            }
        }
    }

    public void setOnPositionItemListener(OnPositionItemListener listener) {
        this.positionListener = listener;
    }

    public void unusedHook(int langType){}

    /**
     * Recomputes ids from currentEpisode using the given langType, not the episode's own lang, and
     * currentEpisode must be non-null. Unlike selectEpisode, the episode and season ids fall back
     * separately, so a zero season id alone switches the season's source.
     */
    public void updateIdsFromCurrent(int langType){
        if (langType == 1) {
            currentEpisodeId = currentEpisode.getId();
            currentSeasonId = currentEpisode.getSeasonId();
            if (currentEpisodeId == 0){
                currentEpisodeId = currentEpisode.getEnId();
            }
            if (currentSeasonId == 0){
                currentSeasonId = currentEpisode.getEnSeasonId();
            }
        } else {
            currentEpisodeId = currentEpisode.getEnId();
            currentSeasonId = currentEpisode.getEnSeasonId();
            if (currentEpisodeId == 0){
                currentEpisodeId = currentEpisode.getId();
            }
            if (currentSeasonId == 0){
                currentSeasonId = currentEpisode.getSeasonId();
            }
        }
    }

    public interface OnPositionItemListener extends Serializable {
        /**
         * 选中 集详情
         */
        void onPositionItem();
    }
}
