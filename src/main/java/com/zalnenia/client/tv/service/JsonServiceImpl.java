/*
 * Gson-backed SerializationService registered with ARouter at "/service/json" that converts
 * between JSON strings and objects. init creates the Gson, and each method calls ensureGson first,
 * so it still works if init was never called.
 */
package com.zalnenia.client.tv.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

// 声明服务接口，需要继承IProvider
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    private Gson gson;

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        ensureGson();
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        ensureGson();
        return gson.toJson(instance);
    }

    /**
     * Takes a Type rather than a Class, so generic types can be parsed.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        ensureGson();
        return gson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    public void ensureGson() {
        if (gson == null) {
            gson = new Gson();
        }
    }

}
