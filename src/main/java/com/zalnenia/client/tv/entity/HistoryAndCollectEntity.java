/*
 * Plain data holder that groups history and favourites into sections, each tagged with an int
 * content type and carrying three lists: play records, collected audio items and collected video
 * items. The outer class only wraps the list of sections. The nested class holds each section's
 * lists behind getters and setters. Nothing here checks that the filled lists agree with the
 * content type.
 */
package com.zalnenia.client.tv.entity;

import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.CollectEntity;

import java.util.List;

public class HistoryAndCollectEntity {

    /**
     * Stays null until setHistoryAndCollectDataList runs; the setter stores the given reference
     * and the getter returns it, so callers share and can change the same list.
     */
    private List<HistoryAndCollectDate> HistoryAndCollectDataList;

    public static class HistoryAndCollectDate{

        /**
         * Copied as given by setContentType; the class attaches no meaning to the value and does
         * not tie it to which of the three lists is set.
         */
        private int ContentType;
        private List<GreenPlayRecord> historyEntities;
        private List<AudioCollectEntity> collectAudioEntities;
        private List<CollectEntity> collectVideoEntities;

        public List<AudioCollectEntity> getCollectAudioEntities() {
            return collectAudioEntities;
        }

        public List<CollectEntity> getCollectVideoEntities() {
            return collectVideoEntities;
        }

        public int getContentType() {
            return ContentType;
        }

        public List<GreenPlayRecord> getHistoryEntities() {
            return historyEntities;
        }

        public void setCollectAudioEntities(List<AudioCollectEntity> collectAudioEntities) {
            this.collectAudioEntities = collectAudioEntities;
        }

        public void setCollectVideoEntities(List<CollectEntity> collectVideoEntities) {
            this.collectVideoEntities = collectVideoEntities;
        }

        public void setContentType(int contentType) {
            ContentType = contentType;
        }

        public void setHistoryEntities(List<GreenPlayRecord> historyEntities) {
            this.historyEntities = historyEntities;
        }
    }

    public List<HistoryAndCollectDate> getHistoryAndCollectDataList() {
        return HistoryAndCollectDataList;
    }

    public void setHistoryAndCollectDataList(List<HistoryAndCollectDate> historyAndCollectDataList) {
        HistoryAndCollectDataList = historyAndCollectDataList;
    }
}
