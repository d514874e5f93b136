package com.fenvonor.robot.app.biz;

import android.app.Application;

import com.fenvonor.robot.app.appbean.account.RegResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Login: login_reg sends its Request over HTTP to the server stand-in, keeps the session
 * the answer carries and hands the parsed RegResult to its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static class Answer implements TaskCallback<Response<?>> {
        Object result;

        @Override
        public void taskOk(String taskId, Response<?> response) {
            result = response;
        }

        @Override
        public void taskFail(String taskId, int errorCode, Object param) {
            result = errorCode;
        }

        Response<?> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("answer: " + result, result instanceof Response);
            return (Response<?>) result;
        }
    }

    @Test
    public void loginRegKeepsTheSessionAndHandsTheResultOn() throws InterruptedException {
        ServiceLocator.getEngine().init(RuntimeEnvironment.getApplication());
        Answer verify = new Answer();
        AccountManager.getInstance().getVerify("13800000201", verify);
        assertTrue(verify.await().isSuccess());

        Answer login = new Answer();
        AccountManager.getInstance().login_reg("13800000201", Backend.verifyCode("13800000201"), "pw201", login);

        Response<?> response = login.await();
        assertTrue(response.desc, response.isSuccess());
        RegResult result = (RegResult) response.result;
        assertNotNull(result.token);
        assertEquals(result.userid, ServiceLocator.getEngine().getUserId());
        assertEquals(result.token, ServiceLocator.getEngine().getToken());
    }
}
