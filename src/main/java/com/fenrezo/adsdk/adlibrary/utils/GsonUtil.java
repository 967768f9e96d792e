package com.fenrezo.adsdk.adlibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * @return the parsed object, or null when the text does not parse as clazz
     */
    public static <T> T getJson(Class<T> clazz, String json) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
