/*
 * Holds one user's growth-tree state as a mutable data object: phase numbers, stage, status, day
 * and listen counters, display values such as cover image and text color, and several boolean test
 * and progress flags. Every accessor only reads or writes its one field, and the boolean getters
 * use an is prefix. No ordering between phaseNo, unlockPhaseNo and finalPhaseNo is enforced here.
 */
package com.zalnenia.library.bean.growthtree;

public class UserAttrEntity {
    private String coverUrl;
    /**
     * currentDate is kept as a raw String and days as an int. This class does no parsing, so any
     * link between the two is maintained by other code.
     */
    private String currentDate;
    private int days;
    private boolean entryTest;
    private int finalPhaseNo; //终极解锁
    private boolean finalTest;
    private int listenCount;
    private boolean openGrowthTree;
    /**
     * Three separate phase numbers live side by side and each is set on its own, so a caller that
     * wants them consistent must set every one.
     */
    private int phaseNo;
    private int stage;
    private boolean startOrJumpEntryTest;
    private int status;
    private String textColor; //文本色值
    private int unlockPhaseNo; //已解锁phaseNo
    /**
     * The false initial values equal Java's boolean default, so they change nothing at
     * construction. Only setPlayed and setFinishTest alter these flags afterwards.
     */
    private boolean played = false;//表示已经播过首课
    private boolean finishTest = false;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getDays() {
        return days;
    }

    public int getFinalPhaseNo() {
        return finalPhaseNo;
    }

    public int getListenCount() {
        return listenCount;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public int getStage() {
        return stage;
    }

    public int getStatus() {
        return status;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getUnlockPhaseNo() {
        return unlockPhaseNo;
    }

    public boolean isEntryTest() {
        return entryTest;
    }

    public boolean isFinalTest() {
        return finalTest;
    }

    public boolean isFinishTest() {
        return finishTest;
    }

    public boolean isOpenGrowthTree() {
        return openGrowthTree;
    }

    public boolean isPlayed() {
        return played;
    }

    public boolean isStartOrJumpEntryTest() {
        return startOrJumpEntryTest;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEntryTest(boolean entryTest) {
        this.entryTest = entryTest;
    }

    public void setFinalPhaseNo(int finalPhaseNo) {
        this.finalPhaseNo = finalPhaseNo;
    }

    public void setFinalTest(boolean finalTest) {
        this.finalTest = finalTest;
    }

    public void setFinishTest(boolean finishTest) {
        this.finishTest = finishTest;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public void setOpenGrowthTree(boolean openGrowthTree) {
        this.openGrowthTree = openGrowthTree;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStartOrJumpEntryTest(boolean startOrJumpEntryTest) {
        this.startOrJumpEntryTest = startOrJumpEntryTest;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setUnlockPhaseNo(int unlockPhaseNo) {
        this.unlockPhaseNo = unlockPhaseNo;
    }
}
