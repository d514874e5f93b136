package com.fenvonor.robot.phone.business.data.push;

/**
 * Serialised by name, so spellings such as twkinle must stay as they are.
 */
public enum RobotAction$LightStyle {

    /**
     * 常亮
     */
    keep_bright,
    /**
     * 闪烁
     */
    twkinle,
    /**
     * ab闪烁
     */
    ab_shadow,
    /**
     * 渐灭
     */
    down_up_shadow,
    /**
     * 渐亮
     */
    up_down_shadow,
    /**
     * 向外渐灭
     */
    out_inside_shadow,
    /**
     * 向内渐灭
     */
    inside_out_shadow,

    /**
     * 空闲灯效
     */
    idle
}
