/*
 * Three display styles for book lists; the constants carry no extra data.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

/**
 * 绘本列表展示样式
 */
public enum CartoonListType {
    course,
    supportcartoon,
    booklist
}
