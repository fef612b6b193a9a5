/*
 * Holds a success flag and a data string, with a toString that wraps data in single quotes.
 */
package com.zalnenia.library.bean;

public class LogMsgInfo {
    public boolean success;
    public String data;

    @Override
    public String toString() {
        return "LogMsgInfo{"
                + "success=" + success
                + ", data='" + data + '\''
                + '}';
    }
}
