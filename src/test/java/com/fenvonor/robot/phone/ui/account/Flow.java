package com.fenvonor.robot.phone.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;



import backend.Backend;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting for the answers of the server stand-in (they arrive on other threads).
 */
public final class Flow {

    private Flow() {
    }

    public interface Condition {
        boolean done();
    }

    public static void idleUntil(Condition condition) {
        for (int i = 0; i < 500 && !condition.done(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.done());
    }

    /** The next screen the activity starts. */
    public static Intent awaitStarted(final Activity activity) {
        final Intent[] started = {null};
        idleUntil(new Condition() {
            public boolean done() {
                if (started[0] == null) {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The server stand-in; the queued work of the Application's start (a logout) runs first. */
    public static void startApp() {
        Backend.start();
        ShadowLooper.idleMainLooper();
        ServiceLocator.getEngine().setPrivacyDialogAccepted(true);
    }

    /** A new account (SMS code from the server stand-in) through the app's AccountManager. */
    public static String signUp(String password) {
        String mobile = newMobile();
        ServiceLocator.getAccountManager().getVerify(mobile, new Session.Answer());
        final String m = mobile;
        idleUntil(new Condition() {
            public boolean done() {
                return Backend.verifyCode(m) != null;
            }
        });
        Session.Answer login = new Session.Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, Backend.verifyCode(mobile), password, login);
        assertTrue(login.await().isSuccess());
        return mobile;
    }

    /** signUp, a robot bound by the robot's side, and a registered baby. */
    public static String signUpFamily(String password) {
        String mobile = signUp(password);
        Backend.bindRobot(mobile, "SN" + mobile);
        BabyInfo baby = new BabyInfo();
        baby.name = "小米";
        Session.Answer reg = new Session.Answer();
        ServiceLocator.getAccountManager().regBabyInfoToServer("妈妈", baby, reg);
        assertTrue(reg.await().isSuccess());
        return mobile;
    }

    public static String newMobile() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }
}
