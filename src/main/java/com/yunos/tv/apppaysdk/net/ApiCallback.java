/*
 * Base for typed response callbacks: the constructor records the response class T so the network
 * code can convert replies before calling the success method.
 */
package com.yunos.tv.apppaysdk.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiCallback<T> {

    private Class<T> clazz;

    @SuppressWarnings("unchecked")
    protected ApiCallback() {

        Class<?> cls = getClass();
        Type type = cls.getGenericSuperclass();
        // T is read from the subclass's generic superclass; this works only when a direct subclass
        // binds T to a plain class, and otherwise the cast throws ClassCastException.
        this.clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    Class<T> getClazz() {
        return clazz;
    }

    protected abstract void requestFailure(IOException e);

    protected abstract void responseSuccess(T result);

    protected abstract void responseFailure(String errorMsg, int errorCode);

}
