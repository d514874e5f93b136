/*
 * Parses JSON strings or files into a given class using a Gson built per call from one shared
 * builder; null or empty input returns null without parsing.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper
{
    private static GsonBuilder gsonBuilder = new GsonBuilder();
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = gsonBuilder.create();
        return (T)gson.fromJson(jsonStr, (Class)clazz);
    }

    public static <T> T fromJsonFile(String filePath, Class<T> clazz) {
        String jsonStr = FileUtils.readFile(filePath);
        return fromJson(jsonStr, clazz);
    }

}
