/*
 * Stores a list as one JSON string under a preference key and reads it back as a typed list.
 */
package com.melvozo.master.quickshot.util;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps lists as Gson JSON in the app's shared preferences.
 */
public class SharedPreferencesUtil {

    public static <T> void putListData(String key, List<T> list) {
        SPUtils.getInstance().put(key, new Gson().toJson(list));
    }

    public static <T> List<T> getListData(String key, Class<T> cls) {
        String json = SPUtils.getInstance().getString(key, null);
        // An absent key gives null, not an empty list. The parameterized type makes Gson build
        // elements of cls rather than generic maps.
        return json == null ? null
                : new Gson().<List<T>>fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
