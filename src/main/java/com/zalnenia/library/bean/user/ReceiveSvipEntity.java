/*
 * Holds an int giveDays and two strings, svipEnd and toast, each set and read independently.
 */
package com.zalnenia.library.bean.user;

public class ReceiveSvipEntity{

    /**
     * svipEnd is kept as a plain string, so nothing here parses it or checks that it agrees with
     * giveDays.
     */
    private int giveDays;
    private String svipEnd;
    private String toast;

    public int getGiveDays() {
        return giveDays;
    }

    public String getSvipEnd() {
        return svipEnd;
    }

    public String getToast() {
        return toast;
    }

    public void setGiveDays(int giveDays) {
        this.giveDays = giveDays;
    }

    public void setSvipEnd(String svipEnd) {
        this.svipEnd = svipEnd;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
