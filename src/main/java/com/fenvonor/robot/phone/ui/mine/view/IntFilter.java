/*
 * Single-method predicate: accept decides for each int value whether it passes.
 */
package com.fenvonor.robot.phone.ui.mine.view;

/**
 * <p>你可以过滤某些值过滤掉,accept中实现你的阻拦判断</p>
 */
public interface IntFilter
{
    public boolean accept(int value);
}
