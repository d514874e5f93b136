/*
 * Runs CartoonManager.synchronizedMakerFengmianFeaFileInner as a Runnable, catching any Exception
 * so that a failure is printed and logged through ldy instead of escaping run.
 */
package com.fenvonor.robot.app.biz;

class SynchronizeFengmianRunnable implements Runnable {

    SynchronizeFengmianRunnable(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }

    @Override
    public void run() {
        try {

            cartoonManager.synchronizedMakerFengmianFeaFileInner();
        } catch (Exception e) {
            e.printStackTrace();
            cartoonManager.ldy("!!!synchronizedMakerFengmianFeaFile ... error ..." + e);
        }
    }
    final CartoonManager cartoonManager;
}
