/*
 * Describes one lesson on the growth map: its ids, name, position and phase numbers, completion
 * and unlock state, selection and last-item flags, and the dramas it contains as DramaListBean
 * objects. It is the element type of GrowthPlanMapEntity's lessonList. Accessors only store and
 * return values, so no flag is derived from another; for example, setting finish to true does not
 * change unlock or finishCount.
 */
package com.zalnenia.library.bean.growthtree;

import java.util.List;

public class LessonEntity {
    private int count;
    /**
     * disabled and isSelected start false explicitly; hasTestRecord, isLastIndex and last also
     * read false when unset, as boolean defaults.
     */
    private boolean disabled = false;
    /**
     * finish and unlock are boxed Boolean, so they can be null, meaning not set. getFinish and
     * getUnlock return that null, and unboxing it, as in if (lesson.getFinish()), throws
     * NullPointerException.
     */
    private Boolean finish;
    private String groupId;
    private int nextPhaseNo;
    private int lastNo;
    private String lessonId;
    private String lessonName;
    private String locationType;
    private String mid;
    private int phaseNo;
    private int phaseLevel;
    private String previousType;
    private int stageId;
    private Boolean unlock;
    private boolean isSelected = false;
    private int type;
    /**
     * A long, unlike count, which is an int; the two counts are independent fields.
     */
    private long finishCount;
    private boolean hasTestRecord;


    /**
     * isLastIndex and last are separate flags with separate accessors, isLastIndex/setLastIndex
     * and isLast/setLast, so setting one leaves the other unchanged.
     */
    private boolean isLastIndex;
    private boolean last;
    /**
     * Stored and returned as the same List, so edits made through getDramaVOList change this
     * lesson's dramas.
     */
    private List<DramaListBean> dramaVOList;

    public int getPhaseLevel() {
        return phaseLevel;
    }

    public void setPhaseLevel(int phaseLevel) {
        this.phaseLevel = phaseLevel;
    }

    public int getCount() {
        return count;
    }

    public List<DramaListBean> getDramaVOList() {
        return dramaVOList;
    }

    public Boolean getFinish() {
        return finish;
    }

    public long getFinishCount() {
        return finishCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLastNo() {
        return lastNo;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getMid() {
        return mid;
    }

    public int getNextPhaseNo() {
        return nextPhaseNo;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public String getPreviousType() {
        return previousType;
    }

    public int getStageId() {
        return stageId;
    }

    public int getType() {
        return type;
    }

    public Boolean getUnlock() {
        return unlock;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isHasTestRecord() {
        return hasTestRecord;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isLastIndex() {
        return isLastIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setDramaVOList(List<DramaListBean> dramaVOList) {
        this.dramaVOList = dramaVOList;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public void setFinishCount(long finishCount) {
        this.finishCount = finishCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasTestRecord(boolean hasTestRecord) {
        this.hasTestRecord = hasTestRecord;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * Assigns isLastIndex, not last.
     */
    public void setLastIndex(boolean lastIndex) {
        isLastIndex = lastIndex;
    }

    public void setLastNo(int lastNo) {
        this.lastNo = lastNo;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNextPhaseNo(int nextPhaseNo) {
        this.nextPhaseNo = nextPhaseNo;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setPreviousType(String previousType) {
        this.previousType = previousType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlock(Boolean unlock) {
        this.unlock = unlock;
    }
}
