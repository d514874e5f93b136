package com.fenvonor.robot.phone.ui;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * For the tests of the main screen: lets the Application's start-up work run, then signs up a
 * new account through the app's AccountManager (code from the server stand-in), with a baby so
 * that the family circle exists.
 */
public final class Session {

    private Session() {
    }

    /** Answers of one request. */
    public static class Answer implements TaskCallback<Response<?>> {
        final List<Object> results = new ArrayList<>();

        @Override
        public void taskOk(String taskId, Response<?> result) {
            results.add(result);
        }

        @Override
        public void taskFail(String taskId, int code, Object result) {
            results.add(code);
        }

        public Response<?> await() {
            idleUntil(new Condition() {
                public boolean done() {
                    return !results.isEmpty();
                }
            });
            assertTrue("failed: " + results.get(0), results.get(0) instanceof Response);
            return (Response<?>) results.get(0);
        }
    }

    public interface Condition {
        boolean done();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.done() && System.currentTimeMillis() < end) {
            // Lets the main thread's clock go on with real time, so delayed posts run too.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.done());
    }

    /** Logs the signed-up account in to the IM client, as AccountManager2 does after a login. */
    public static void loginIm() {
        final boolean[] done = {false};
        AccountManager2.getInstance().loginIm(new ILoginCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String error) {
            }
        });
        idleUntil(new Condition() {
            public boolean done() {
                return done[0] && IMAgent.getAgent().isLogined();
            }
        });
    }

    /** A new account with a registered baby; returns the mobile number. */
    public static String signUp() {
        Backend.start();
        // The Application queues a logout of the previous session: let it run first.
        ShadowLooper.idleMainLooper();
        String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        Answer verify = new Answer();
        ServiceLocator.getAccountManager().getVerify(mobile, verify);
        verify.await();
        Answer login = new Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, Backend.verifyCode(mobile), "pw123456", login);
        assertTrue(login.await().isSuccess());
        BabyInfo baby = new BabyInfo();
        baby.name = "小米";
        Answer reg = new Answer();
        ServiceLocator.getAccountManager().regBabyInfoToServer("妈妈", baby, reg);
        assertTrue(reg.await().isSuccess());
        assertFalse(ServiceLocator.getEngine().getGroupId().isEmpty());
        return mobile;
    }
}
