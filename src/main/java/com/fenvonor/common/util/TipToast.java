package com.fenvonor.common.util;

import android.content.Context;
import android.widget.Toast;

import com.fenvonor.base.util.ToastUtil;

/**
 * Static tip toast: make(..) then show(), as com.fenvonor.base.util.ToastUtil.
 */
public class TipToast extends ToastUtil {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static ToastUtil make(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }
}
