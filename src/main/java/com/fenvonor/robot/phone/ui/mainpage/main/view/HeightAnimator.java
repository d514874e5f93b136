package com.fenvonor.robot.phone.ui.mainpage.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 改变View高度的动画：一次只跑一个，动画进行中isAnimating()为true。
 */
public class HeightAnimator {

    private static HeightAnimator instance;

    private boolean animating;

    public static HeightAnimator getInstance() {
        if (instance == null) {
            instance = new HeightAnimator();
        }
        return instance;
    }

    private HeightAnimator() {
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animate(int fromPx, int toPx, final View target) {
        ValueAnimator animator = ValueAnimator.ofInt(fromPx, toPx).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                target.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animating = true;
        animator.start();
    }
}
