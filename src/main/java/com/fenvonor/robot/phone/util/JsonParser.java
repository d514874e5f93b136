/*
 * Parses JSON text, or a file's content, into an object with Gson, and returns null for empty
 * input.
 */
package com.fenvonor.robot.phone.util;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

public class JsonParser {
  private static GsonBuilder gsonBuilder = new GsonBuilder();

  public static <T> T fromJson(String val, Class<T> targetObj) {
    if (TextUtils.isEmpty(val)) {
      return null;
    }
    return gsonBuilder.create().fromJson(val, targetObj);
  }

  public static <T> T fromJsonFile(String file, Class<T> targetObj) {
    // readFile returns null for a missing file, and fromJson then turns that into null. Parse
    // errors are not caught.
    String val = FileUtil.readFile(file);
    return fromJson(val, targetObj);
  }
}
