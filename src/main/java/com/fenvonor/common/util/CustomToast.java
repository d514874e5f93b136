package com.fenvonor.common.util;

import android.widget.Toast;

import com.fenvonor.base.util.ToastUtil;

/**
 * Static toast: makeText(..) then show(), as com.fenvonor.base.util.ToastUtil.
 */
public class CustomToast extends ToastUtil {

    public static final int DURATION = Toast.LENGTH_SHORT;
}
