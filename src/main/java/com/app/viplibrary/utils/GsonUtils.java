/*
 * Wraps one shared Gson instance for turning objects into JSON and JSON arrays into typed lists.
 */
package com.app.viplibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String moduleTojosn(Object module) {
        return gson.toJson(module);
    }

    public static <T> ArrayList<T> getGsonList(String json, Class<T> cls) {
        // Builds the ArrayList<cls> type at runtime, because erased generics give Gson no element
        // type.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
