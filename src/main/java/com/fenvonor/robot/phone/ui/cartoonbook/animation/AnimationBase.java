/*
 * Base for animation helpers; each starts enabled and tagged with its concrete subclass's simple
 * name.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

/**
 * 提供了动画基类基本实现
 *
 */
public class AnimationBase{
    private boolean enabled;    //是否启用
    private String tag;

    public AnimationBase() {
        enabled = true;
        this.tag = this.getClass().getSimpleName();
    }
}
