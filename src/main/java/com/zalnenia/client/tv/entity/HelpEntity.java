package com.zalnenia.client.tv.entity;

/**
 * A question of the help screen with its answer.
 */
public class HelpEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
