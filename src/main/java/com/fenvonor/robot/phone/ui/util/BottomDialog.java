/*
 * Builds a bottom-anchored dialog around a given view. It uses the dialog theme and the enter
 * animation style from resources, and sets the window width to the caller's minWidth.
 */
package com.fenvonor.robot.phone.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvonor.robot.phone.R;

public class BottomDialog extends Dialog {


    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建底部弹框
     */
    public static BottomDialog createBottomDialog(Context context, View view, int minWidth){
        BottomDialog dialog = new BottomDialog(context, R.style.bottom_dialog_style);
        dialog.setContentView(view);
        // Gravity is changed on the live attributes object, and the later setAttributes call
        // pushes it to the window together with the width.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        //设置布局填充
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CustomDialog);//弹出动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = minWidth;
        window.setAttributes(lp);
        return dialog;
    }

}
