/*
 * Mutable event object whose public fields are filled in by whichever constructor builds it. Each
 * constructor sets only its own subset, such as type and param, or view and operate plus an index,
 * and leaves the rest at Java defaults of 0 or null. A reader must know which constructor made an
 * instance to know which fields carry meaning.
 */
package com.zalnenia.client.tv.entity;

public class MessageEvent {

    public int style;
    public String var;
    public int type;
    public int param;
    public Object object;
    public String view;
    public int operate;
    public int index;
    public String channelId;

    public MessageEvent(int type, int param) {
        this.type = type;
        this.param = param;
    }

    public MessageEvent(String view, int operate) {
        this.view = view;
        this.operate = operate;
    }

    public MessageEvent(String view, int operate, int index) {
        this.view = view;
        this.operate = operate;
        this.index = index;
    }

    public MessageEvent(String view, int operate, String channelId, int index) {
        this.view = view;
        this.operate = operate;
        this.channelId = channelId;
        this.index = index;
    }

    public MessageEvent(String view, String var) {
        this.view = view;
        this.var = var;

    }

    public MessageEvent(Object object, int index) {
        this.object = object;
        this.index = index;
    }

    public MessageEvent(Object object) {
        this.object = object;
    }

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, int param, int style) {
        this.type = type;
        this.param = param;
        this.style = style;
    }

    /**
     * Sets nothing, so every int field is 0 and every reference null until assigned directly.
     */
    public MessageEvent() {

    }

}
