package com.fenvonor.robot.phone.engine.core;

import android.app.Application;
import android.os.Looper;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Requests built by the managers, sent through NetworkTask to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTaskTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Before
    public void initEngine() {
        ServiceLocator.getEngine().init(RuntimeEnvironment.getApplication());
    }

    /** Records what reached a callback, and on which thread. */
    static class Answer implements TaskCallback<Response<?>> {
        final List<Object> results = new ArrayList<>();
        Thread thread;

        @Override
        public void taskOk(String taskId, Response<?> result) {
            results.add(result);
            thread = Thread.currentThread();
        }

        @Override
        public void taskFail(String taskId, int code, Object result) {
            results.add(code);
            thread = Thread.currentThread();
        }

        Response<?> await() {
            long end = System.currentTimeMillis() + 10000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                sleep();
            }
            assertFalse("no answer", results.isEmpty());
            return (Response<?>) results.get(0);
        }
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user the way the login screen does: a verify code, then login_reg with it. */
    static void register(String mobile, String password) {
        Answer verify = new Answer();
        ServiceLocator.getAccountManager().getVerify(mobile, verify);
        assertTrue(verify.await().isSuccess());
        Answer login = new Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, Backend.verifyCode(mobile), password, login);
        assertTrue(login.await().isSuccess());
    }

    @Test
    public void managerRequestReachesServerAndAnswersOnMainThread() {
        Answer verify = new Answer();
        ServiceLocator.getAccountManager().getVerify("13800000101", verify);

        assertTrue(verify.await().isSuccess());
        assertSame(Looper.getMainLooper().getThread(), verify.thread);
        assertNotNull(Backend.verifyCode("13800000101"));
    }

    @Test
    public void brokenTokenLogsInAgainAndResendsOnce() {
        register("13800000102", "pw102");
        ServiceLocator.getEngine().setToken("stale");

        Answer info = new Answer();
        ServiceLocator.getAccountManager().getAllInfoFromServer(info);

        assertTrue(info.await().isSuccess());
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertEquals(1, info.results.size());
        assertNotEquals("stale", ServiceLocator.getEngine().getToken());
    }

    @Test
    public void refusedLoginRunsAuthFailActionAndDropsRequest() {
        register("13800000103", "pw103");
        ServiceLocator.getEngine().setPassword("wrong");
        ServiceLocator.getEngine().setToken("stale");
        final int[] authFailed = new int[1];
        ServiceLocator.getEngine().setAuthFailAction(new Runnable() {
            @Override
            public void run() {
                authFailed[0]++;
            }
        });

        Answer info = new Answer();
        ServiceLocator.getAccountManager().getAllInfoFromServer(info);

        long end = System.currentTimeMillis() + 10000;
        while (authFailed[0] == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertEquals(1, authFailed[0]);
        assertTrue(info.results.isEmpty());
    }
}
