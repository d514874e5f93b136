package com.fenvonor.robot.phone.ui;

import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the denied permissions in a toast.
 */
class MainActivity$1 implements Action<List<String>> {
    final MainActivity activity;

    MainActivity$1(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(this.activity, permissions);
        String messageString = "";
        Iterator iterator = permissionNames.iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            messageString = messageString + name + "、";
        }

        // An empty list leaves the string empty, so no toast is shown.
        if (!TextUtils.isEmpty(messageString)) {
            ToastUtil.showToast(this.activity.getString(2131296494, messageString.substring(0, messageString.length() - 1)));
        }

    }
}
