/*
 * Wraps one public int position that the constructor sets but that stays writable afterwards.
 */
package com.zalnenia.client.tv.entity;

/**
 * <p>描述：切换课程事件</p>
 */
public class GrowthChangeLessonEvent {
    public int position;

    public GrowthChangeLessonEvent(int position) {
        this.position = position;
    }
}
