package com.fenvonor.robot.phone.ui;

import android.content.Intent;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.bind.RebindActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.TaStatusEvent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages from the robot handled by the Application in the background: its status goes to the
 * pages as a TaStatusEvent, and a released robot sends the app back to the rebind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotMessagesTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    final List<TaStatusEvent> statuses = new ArrayList<>();

    @Subscribe
    public void onStatus(TaStatusEvent event) {
        statuses.add(event);
    }

    public static void robotSays(int type, String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, String.valueOf(ServiceLocator.getEngine().getUserId()));
        message.setFrom("NUMEN5");
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute(MsgBean.MsgType, type);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void statusIsPostedAndReleaseLeadsToRebind() {
        Session.signUp();
        Session.loginIm();
        ServiceLocator.getEngine().getBus().register(this);

        robotSays(16, "{\"status\":\"idle\"}");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return !statuses.isEmpty();
            }
        });
        assertEquals("{\"status\":\"idle\"}", statuses.get(0).response.getContent());

        robotSays(5, "release");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RebindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
