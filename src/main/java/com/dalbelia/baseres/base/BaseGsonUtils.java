/*
 * Shares one Gson instance for JSON conversion. fromJson suits non-generic classes only, because a
 * Class token carries no type arguments.
 */
package com.dalbelia.baseres.base;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class BaseGsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
