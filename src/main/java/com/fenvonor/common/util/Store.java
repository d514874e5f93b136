package com.fenvonor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named key/value store on the app's shared preferences.
 */
public class Store {

    public static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    private final SharedPreferences preferences;

    private Store(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Store open(Context context, String name, int mode) {
        return new Store(context.getSharedPreferences(name, mode));
    }
}
