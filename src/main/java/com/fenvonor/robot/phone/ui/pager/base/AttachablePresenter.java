/*
 * Tracks whether a presenter has a Releasable callback attached. attach stores it and sets the
 * flag, detach clears both, and subclasses read the callback through getCallback, which returns
 * null after detach.
 */
package com.fenvonor.robot.phone.ui.pager.base;

public abstract class AttachablePresenter<E> {
    private Releasable callback;
    private boolean attached;
    public void attach(Releasable callback) {
        this.callback = callback;
        markAttached();
    }

    public void detach() {
        callback = null;
        markDetached();
    }

    //     是否已绑定

    public boolean isAttached() {
        return attached;
    }
    private void markDetached() {
        attached = false;
    }
    private void markAttached() {
        attached = true;
    }

    protected Releasable getCallback() {
        return callback;
    }
}
