/*
 * Base for request callbacks: a direct subclass such as new JsonCallback<Foo>(){...} fixes T, and
 * Foo's class is kept for parsing success bodies.
 */
package com.yunos.tv.apppaysdk.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T> {
    private Class<T> clazz;


    protected JsonCallback() {
        Type superclass = this.getClass().getGenericSuperclass();

        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];

        // Throws ClassCastException if T is itself generic, e.g. List<Foo>.
        this.clazz = (Class<T>) type;
    }

    Class<T> getClazz() {
        return clazz;
    }

    //response result callback
    protected abstract void responseSuccess(T response);

    //response fail callback
    protected abstract void responseFailure(String errorMsg, int errorCode);

    //request fail callback
    protected abstract void requestFailure(IOException e);

}
