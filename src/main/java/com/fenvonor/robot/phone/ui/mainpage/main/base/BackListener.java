/*
 * Lets a page receive back presses forwarded by MainPageController.dispatchBack.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

/**
 * 回退时由MainPageController#dispatchBack()触发
 */
public interface BackListener {

    boolean onBack();

}
