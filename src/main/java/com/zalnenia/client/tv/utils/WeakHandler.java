/*
 * A Handler that reaches its target only through a WeakReference, so pending messages do not keep
 * that target reachable. getWeakReference returns null once the target has been collected, and
 * callers must check for that before use.
 */
package com.zalnenia.client.tv.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 持有弱引用的Handler
 */

public class WeakHandler<T> extends Handler {
    WeakReference<T> weakReference;

    public WeakHandler(T reference) {
        weakReference = new WeakReference<>(reference);
    }

    public T getWeakReference() {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
