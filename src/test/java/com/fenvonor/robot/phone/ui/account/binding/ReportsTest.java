package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.robot.app.appbean.cartoon.PersonalHomePageResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.im.ChatMessageManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.junit.Assert.assertTrue;

/**
 * What the app reports by itself once an account is logged in: the phone's location and the
 * errors of its IM login.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @After
    public void noLocation() {
        System.clearProperty("huidu.location");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLoginReportsThePhonesLocation() {
        Flow.startApp();
        System.setProperty("huidu.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final String mobile = Flow.newMobile();
        Flow.type(login, R.id.et_phone, mobile);
        tap(login.findViewById(R.id.btn_get_verify));
        Flow.idleUntil(() -> Backend.verifyCode(mobile) != null);
        Flow.type(login, R.id.et_verify_code, Backend.verifyCode(mobile));
        Flow.type(login, R.id.et_password, "pw123456");
        tap(login.findViewById(R.id.btn_login));
        Flow.awaitStarted(login);

        // Seen by others as the address on this user's page.
        Flow.idleUntil(() -> {
            Session.Answer page = new Session.Answer();
            UserManager.getInstance().getPersonalHomePage(String.valueOf(ServiceLocator.getEngine().getUserId()), (TaskCallback) page);
            return "浙江省杭州市西湖区文三路".equals(((PersonalHomePageResult) page.await().result).address);
        });
    }

    @Test
    public void aRefusedImLoginIsReportedToTheLogServer() {
        Session.signUp();
        Session.loginIm();
        IMAgent.getAgent().logout(null);
        Session.idleUntil(() -> !IMAgent.getAgent().isLogined());
        // The password was changed on another phone: the IM account still has the old one.
        ServiceLocator.getEngine().setPassword("changed-elsewhere");
        final int before = Backend.logs().size();

        // What the Application does when the IM server reports an error.
        ChatMessageManager.startRetryChain();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Session.idleUntil(() -> Backend.logs().size() > before);
        JsonObject log = Backend.logs().get(before).getAsJsonObject("params");
        assertEquals("2", log.get("type").getAsString());
        assertEquals(ServiceLocator.getEngine().getUserId().intValue(), log.get("userId").getAsInt());
        assertTrue(log.get("content").getAsString(), log.get("content").getAsString().contains("\"code\":202"));
    }
}
