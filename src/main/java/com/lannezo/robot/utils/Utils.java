/*
 * Holds two string helpers: a digits-only check and a rule for prefixing book ids with a category
 * number.
 */
package com.lannezo.robot.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Matches [0-9]* against the whole string, so an empty string counts as numeric.
     */
    public static boolean isNumeric(String str) {

        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        if (!isNum.matches()) {

            return false;

        }

        return true;

    }

    /**
     * Prefixes when id has at most 9 characters, when its first 9 are not all digits, or when it
     * exceeds 11 characters whose first 11 are digits. Prefix 3 turns "12345" into "312345" but
     * leaves "1234567890" unchanged; null or empty ids return as given.
     */
    public static String addBookId(int prefix, String id) {
        int categoryId = prefix;
        if (!TextUtils.isEmpty(id)) {
            if (id.length() > 9) {
                if (!isNumeric(id.substring(0, 9))) {
                    id = categoryId + id;
                } else if (id.length() > 11 && isNumeric(id.substring(0, 11))) {
                    id = categoryId + id;
                }
            } else {
                id = categoryId + id;
            }
        }
        return id;
    }
}
