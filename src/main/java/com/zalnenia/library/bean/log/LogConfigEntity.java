package com.zalnenia.library.bean.log;

/**
 * The log settings: how many launch logs are gathered before an upload.
 */
public class LogConfigEntity {
    private int num;

    public int getNum() {
        return num;
    }

}
