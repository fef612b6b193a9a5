package com.fenrerex.selnolia.model;

/**
 * A crash the server wants a full log for: a crash whose text contains crashKey gets a log file of
 * the last line_num logcat lines of tag.
 */
public class CrashConfig {
    public String crashKey;
    public int line_num;
    public String tag;

    @Override
    public String toString() {
        return "crashKey: " + crashKey + ", line_num: " + line_num + ", tag: " + tag;
    }
}
