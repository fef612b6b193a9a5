/*
 * Carries one player-screen event from sender to receiver as a value fixed at construction. Every
 * constructor chains down to the two-argument one, which sets view and operate. Each constructor
 * then fills only its own extra fields. There are no setters, so a receiver reads through getters
 * exactly what the sender built.
 */
package com.zalnenia.client.tv.entity;

/**
 * An EventBus message of the player screens: the view that sent it, what happened there
 * (operate), and the values that go with it. Each constructor fills some values; the rest keep
 * their defaults.
 */
public class EventPlayMessage {
    private final String view;
    private final int operate;
    private int what;
    private int extra;
    private int arg1;
    private String arg2;
    private int index;
    private boolean bool;
    private Object obj;

    /**
     * Each other constructor funnels through here, so view and operate are the only values set on
     * every message; any field a constructor does not name stays 0, false or null.
     */
    public EventPlayMessage(String view, int operate) {
        this.view = view;
        this.operate = operate;
    }

    public EventPlayMessage(String view, int operate, boolean bool) {
        this(view, operate);
        this.bool = bool;
    }

    /**
     * Overloads are picked by the type of the third argument: an int lands in index, a boolean in
     * bool, and two ints go to what and extra instead.
     */
    public EventPlayMessage(String view, int operate, int index) {
        this(view, operate);
        this.index = index;
    }

    public EventPlayMessage(String view, int operate, int what, int extra) {
        this(view, operate);
        this.what = what;
        this.extra = extra;
    }

    /**
     * Delegates to the four-argument constructor, so what and extra are set first and arg1 is
     * added on top; the six-argument form adds arg2 the same way.
     */
    public EventPlayMessage(String view, int operate, int what, int extra, int arg1) {
        this(view, operate, what, extra);
        this.arg1 = arg1;
    }

    public EventPlayMessage(String view, int operate, int what, int extra, int arg1, String arg2) {
        this(view, operate, what, extra, arg1);
        this.arg2 = arg2;
    }

    /**
     * Passes operate 0, so a receiver that switches on getOperate sees 0 for every message built
     * with an object.
     */
    public EventPlayMessage(String view, Object obj) {
        this(view, 0);
        this.obj = obj;
    }

    public String getView() {
        return view;
    }

    public int getOperate() {
        return operate;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }

    public int getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public int getIndex() {
        return index;
    }

    public boolean isBool() {
        return bool;
    }

    public Object getObj() {
        return obj;
    }
}
