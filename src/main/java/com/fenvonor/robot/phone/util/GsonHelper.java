/*
 * Converts objects to and from JSON with a default Gson built on each call, and saves or loads
 * JSON files through IoUtil. fromJson logs parse errors and returns null, while fromJsonType lets
 * them propagate to the caller.
 */
package com.fenvonor.robot.phone.util;

import com.fenvonor.common.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

public class GsonHelper {
  public static String toJson(Object obj) {
    // A null object becomes an empty string, not the JSON text null.
    if (obj == null)
      return "";
    GsonBuilder gsonBuilder = new GsonBuilder();

    return gsonBuilder.create().toJson(obj);
  }

  public static <T> T fromJson(String json, Class<T> clazz)
  {
    GsonBuilder gsonBuilder = new GsonBuilder();
    Gson gson = gsonBuilder.create();

    T result = null;
    try {
      result = gson.fromJson(json, clazz);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.error("jsonTricks", "get obj error ... the json is " + json + e.getMessage());
    }
    return result;
  }

  public static <T> T fromJsonType(String json, Type type) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    Gson gson = gsonBuilder.create();
    return gson.fromJson(json, type);
  }

  public static void saveJson(Object obj, File saveFile)
  {
    String str = GsonHelper.toJson(obj);
    Logger.debug("loadJsonObj", str);
    // Passing true replaces an existing file instead of leaving it untouched.
    IoUtil.writeString(str, saveFile, true);
  }

  public static <T> T loadJsonFile(File saveFile, Class<T> clazz) throws FileNotFoundException
  {
    // A missing file throws FileNotFoundException. Content that cannot be parsed yields null
    // through fromJson.
    String jsonTxt = IoUtil.readFileString(saveFile);
    return fromJson(jsonTxt, clazz);
  }
}
