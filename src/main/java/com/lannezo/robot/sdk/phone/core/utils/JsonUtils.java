/*
 * Gson wrappers that convert objects to and from JSON text and files, each call building a fresh
 * Gson; file I/O goes through StreamUtils.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * A null object yields an empty string rather than "null".
     */
    static public String toJson(java.lang.Object object) {
        if (object == null) {
            return "";
        }
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(object);
        return json;
    }

    /**
     * Parse errors are logged and turn into a null result; the Type overload below lets them
     * propagate.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new GsonBuilder().create();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("jsonTricks", "get obj error ... the json is " + json + e.getMessage());
        }
        return t;
    }

    public static <T> T fromJson(String json, Type type) {
        T c = new GsonBuilder().create().fromJson(json, type);
        return c;
    }



    /**
     * Overwrites any existing file with the serialised object.
     */
    public static void saveJsonToFile(java.lang.Object object, File saveFile) {
        String newJson = JsonUtils.toJson(object);
        com.lannezo.robot.utils.Log.d("loadJsonObj", newJson);

        StreamUtils.writeStringToFile(newJson, saveFile,true);

    }


    /**
     * Reads the file as UTF-8; a missing file throws FileNotFoundException.
     */
    public static <T> T fromJsonFile(File fpath, Class<T> clazz) throws FileNotFoundException {
        String json = StreamUtils.readFileToString(fpath);
        return fromJson(json, clazz);
    }
}
