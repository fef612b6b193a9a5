/*
 * Holds one growth-tree phase as a mutable data object: counters for the phase, a phase number,
 * and two lists of VOListBean entries split into core and expland courses. Each VOListBean
 * describes one course and carries its own list of DramaListBean entries plus a selection flag
 * that starts false. Nothing here computes or checks values. Every getter returns exactly what the
 * matching setter last stored, and fields never set stay 0, false or null.
 */
package com.zalnenia.library.bean.growthtree;

import java.util.List;

/**
 * 成长树：阶段视频VO
 */

public class PhaseVideoEntity {
    /**
     * count is a plain total with no stated relation to the sizes of coreVOList or explandVOList,
     * and no code here keeps them in step.
     */
    private int count;
    private int coreCount; //核心课弹窗默认显示的个数
    private int explandCount; //拓展课弹窗默认显示的个数
    private int curCount; //当前可以选择的课程数
    private int percent; //据第一课解锁的天数百分比
    private int phaseNo;
    /**
     * Both course lists start null, not empty. The setters store the caller's list reference, so
     * later changes the caller makes to that list are seen through the getters.
     */
    private List<VOListBean> coreVOList; //核心课
    private List<VOListBean> explandVOList; //拓展课

    public int getCoreCount() {
        return coreCount;
    }

    public List<VOListBean> getCoreVOList() {
        return coreVOList;
    }

    public int getCount() {
        return count;
    }

    public int getCurCount() {
        return curCount;
    }

    public int getExplandCount() {
        return explandCount;
    }

    public List<VOListBean> getExplandVOList() {
        return explandVOList;
    }

    public int getPercent() {
        return percent;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public void setCoreCount(int coreCount) {
        this.coreCount = coreCount;
    }

    public void setCoreVOList(List<VOListBean> coreVOList) {
        this.coreVOList = coreVOList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    public void setExplandCount(int explandCount) {
        this.explandCount = explandCount;
    }

    public void setExplandVOList(List<VOListBean> explandVOList) {
        this.explandVOList = explandVOList;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    /**
     * One course entry. Its phaseNo is a separate field and is not checked against the phaseNo of
     * the enclosing phase object.
     */
    public static class VOListBean {
        private int contentId;
        private String contentName;
        private String coverUrl;
        private int dramaCount;
        private int phaseNo;
        private int sortby;
        /**
         * Starts false for every new instance and changes only through setSelect, so its value
         * comes solely from whoever calls that setter.
         */
        private boolean isSelect =false;
        private List<DramaListBean> dramaList;

        public int getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getDramaCount() {
            return dramaCount;
        }

        public List<DramaListBean> getDramaList() {
            return dramaList;
        }

        public int getPhaseNo() {
            return phaseNo;
        }

        public int getSortby() {
            return sortby;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDramaCount(int dramaCount) {
            this.dramaCount = dramaCount;
        }

        public void setDramaList(List<DramaListBean> dramaList) {
            this.dramaList = dramaList;
        }

        public void setPhaseNo(int phaseNo) {
            this.phaseNo = phaseNo;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSortby(int sortby) {
            this.sortby = sortby;
        }
    }
}
