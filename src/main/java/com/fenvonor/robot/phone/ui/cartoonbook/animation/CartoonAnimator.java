/*
 * Runs a GIF sequence on one view: a one-shot intro, a welcome sound with a clip, a random clip, a
 * 10 second countdown to a commend sound, then a random clip every 20 seconds. The single instance
 * holds package-visible state (view, context, countdown, active flag, clip table, random) that the
 * listener and runnable helpers read and change, and stop halts the sound and cancels both timers.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import android.content.Context;
import android.widget.ImageView;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.sound.RingPlayer;

import java.util.Random;
import java.util.Timer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 绘本动画助手
 *
 */
public class CartoonAnimator extends AnimationBase {
    public final String simpleName = CartoonAnimator.class.getSimpleName();
    GifImageView imageView;
    Context context;
    ///timer相关
    private Timer timer;

    /**
     * Clips for the random turns, picked by index with random.
     */
    int[] images = {2130838331, 2130838332, 2130838333};
    CommendCountdown countdown;
    Random random = new Random();
    boolean active = true;

    private static CartoonAnimator instance;
    private CartoonAnimator() {
    }
    public static CartoonAnimator getInstance() {
        if (instance == null)
            instance = new CartoonAnimator();

        return instance;
    }

    public void playWelcome(Context context, GifImageView gifImageView){
        this.context = context;
        this.imageView = gifImageView;
        active = true;
        imageView.setImageResource(2130838330);
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        // Loop count 1 makes the intro play once, so its listener fires once and moves on to the
        // welcome step.
        drawable.setLoopCount(1);
        drawable.start();
        drawable.addAnimationListener(new IntroAnimationListener(this, drawable));
    }


    //欢迎动画播放结束后进行
    final void onWelcomeFinished() {
        ServiceLocator.getEngine().postToMain(new WelcomeStarter(this));
    }

    public void startIdleLoop(Context context, ImageView imageView) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RandomCartoonTask(this, imageView), 0L, 20000L);
    }

    public void stop() {
        RingPlayer.getInstance().stop();
        // Cleared so a pending IdleTimerStarter does not start a new countdown after stopping.
        active = false;
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
