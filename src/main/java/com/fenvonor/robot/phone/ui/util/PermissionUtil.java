/*
 * Wraps runtime permission checks. hasPermission compares the ContextCompat result with
 * PERMISSION_GRANTED, getDeniedPermissions filters an array through it, and promptAudioPermission
 * shows a short toast.
 */
package com.fenvonor.robot.phone.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        // Keeps the input order and any duplicates. An empty array gives an empty list, and
        // permissions granted at check time are left out.
        for(int i = 0 ; i < permissions.length ; i++) {
            if (!hasPermission(context, permissions[i])) {
                result.add(permissions[i]);
            }
        }
        return result;
    }

    /**
     * Tells the user that recording needs the microphone permission, after it was denied.
     */
    public static void promptAudioPermission(Context context) {
        Toast.makeText(context, "需要开启麦克风才能使用该功能", Toast.LENGTH_SHORT).show();
    }
}
