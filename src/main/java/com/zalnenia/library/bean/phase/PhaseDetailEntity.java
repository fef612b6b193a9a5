/*
 * Carries one phase's name, a parent description, a list of ContentVOS entries and three
 * DramaListBean lists for core, expand and recommend groups. Every field is private, is reached
 * only through plain accessors, and stays null until set.
 */
package com.zalnenia.library.bean.phase;

import com.zalnenia.library.bean.growthtree.DramaListBean;

import java.util.List;

public class PhaseDetailEntity {

    private String phaseName;
    private String parentDescp;
    /**
     * Each entry holds only a name and a cover URL. The list object is kept as passed, not copied.
     */
    private List<ContentVOS> contentVOS;
    private List<DramaListBean> dramaCoreVOS;
    private List<DramaListBean> dramaExplandVOS;
    private List<DramaListBean> dramaRecommendVOS;

    public List<ContentVOS> getContentVOS() {
        return contentVOS;
    }

    public List<DramaListBean> getDramaCoreVOS() {
        return dramaCoreVOS;
    }

    public List<DramaListBean> getDramaExplandVOS() {
        return dramaExplandVOS;
    }

    public List<DramaListBean> getDramaRecommendVOS() {
        return dramaRecommendVOS;
    }

    public String getParentDescp() {
        return parentDescp;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setContentVOS(List<ContentVOS> contentVOS) {
        this.contentVOS = contentVOS;
    }

    public void setDramaCoreVOS(List<DramaListBean> dramaCoreVOS) {
        this.dramaCoreVOS = dramaCoreVOS;
    }

    public void setDramaExplandVOS(List<DramaListBean> dramaExplandVOS) {
        this.dramaExplandVOS = dramaExplandVOS;
    }

    public void setDramaRecommendVOS(List<DramaListBean> dramaRecommendVOS) {
        this.dramaRecommendVOS = dramaRecommendVOS;
    }

    public void setParentDescp(String parentDescp) {
        this.parentDescp = parentDescp;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }


    /**
     * This is a non-static inner class, so every instance is bound to an enclosing
     * PhaseDetailEntity. From outside, one is created as outer.new ContentVOS().
     */
    public class ContentVOS {

        private String name;
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
