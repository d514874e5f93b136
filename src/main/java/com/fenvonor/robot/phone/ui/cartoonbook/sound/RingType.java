package com.fenvonor.robot.phone.ui.cartoonbook.sound;

import com.fenvonor.robot.phone.R;

import java.util.Random;

/**
 * Short sounds of the reading animations. Each type holds one or more raw sounds;
 * chooseRandomResId picks one of them and getResId returns the one last picked.
 */
public enum RingType {
    /** 欢迎: played with the welcome animation. */
    L_LOAD_WELCOME(R.raw.l_read_start_g1),
    /** 表扬: played when the idle countdown ends. */
    L_LOAD_COMMEND(R.raw.l_reading_success_local);

    private static final Random random = new Random();
    private final int[] resIds;
    private int resId;

    RingType(int... resIds) {
        this.resIds = resIds;
        this.resId = resIds[0];
    }

    public int chooseRandomResId() {
        resId = resIds[random.nextInt(resIds.length)];
        return resId;
    }

    public int getResId() {
        return resId;
    }
}
