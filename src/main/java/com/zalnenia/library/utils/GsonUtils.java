package com.zalnenia.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON to and from objects with one shared Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A JSON array of numbers as Integers (plain Gson would give Doubles).
     */
    public static List<Integer> fromJsonList(String json) {
        return GSON.fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public static String mapToJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }
}
