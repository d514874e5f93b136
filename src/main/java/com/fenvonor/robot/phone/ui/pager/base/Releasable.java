/*
 * Single-method callback that AttachablePresenter holds between attach and detach.
 */
package com.fenvonor.robot.phone.ui.pager.base;

public interface Releasable {
    void release();
}
