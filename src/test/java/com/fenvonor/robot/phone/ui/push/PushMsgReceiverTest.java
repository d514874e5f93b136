package com.fenvonor.robot.phone.ui.push;

import android.content.Intent;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The robot's "bind ok" push reaches the app as a custom message, which MyReceiver hands on as
 * the local MESSAGE_RECEIVED_ACTION broadcast; PushMsgReceiver stores the bound robot.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static void deliver(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.lannezo.robot.MESSAGE_RECEIVED_ACTION").putExtra("message", message));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bindOkStoresTheRobotAndOtherMessagesChangeNothing() {
        String mobile = Session.signUp();
        Backend.bindRobot(mobile, "SN-PUSH-1");
        List<JsonObject> pushes = Backend.pushes();
        String message = pushes.get(pushes.size() - 1).get("message").getAsString();
        JsonObject robot = new JsonParser().parse(new JsonParser().parse(message).getAsJsonObject()
                .get("message").getAsString()).getAsJsonObject();

        deliver("{\"type\":7,\"message\":\"x\"}");
        deliver("");
        assertEquals(Integer.valueOf(-1), ServiceLocator.getEngine().getHardwareId());

        deliver(message);
        assertEquals(robot.get("hardwareid").getAsInt(), ServiceLocator.getEngine().getHardwareId().intValue());
        assertEquals(robot.get("hardwaretype").getAsString(), ServiceLocator.getEngine().getBoundHardwareType());
    }
}
