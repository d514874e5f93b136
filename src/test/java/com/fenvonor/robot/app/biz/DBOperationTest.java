package com.fenvonor.robot.app.biz;

import android.app.Application;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.phone.core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat history: messages stored for a group come back for that group and user only, in the
 * order they were stored, under the keys they were stored with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBOperationTest {

    @Test
    public void groupHistoryHoldsOnlyThatGroupsMessages() {
        ServiceLocator.getEngine().init(RuntimeEnvironment.getApplication());
        ServiceLocator.getEngine().setUserId(301);
        // The engine keeps its database for the whole run, so this test's groups are its own.
        String group = "g" + System.nanoTime();
        MsgBean first = new MsgBean(MsgBean.Type.Txt, 301, "first", group, true);
        MsgBean other = new MsgBean(MsgBean.Type.Txt, 301, "other group", group + "x", true);
        MsgBean second = new MsgBean(MsgBean.Type.Txt, 301, "second", group, true);
        DBOperation.use().importSingleMsg(group, first);
        DBOperation.use().importSingleMsg(group + "x", other);
        DBOperation.use().importSingleMsg(group, second);

        List<MsgBean> history = DBOperation.use().loadMoreGroupMsg(group, 0, 20);

        assertEquals(2, history.size());
        assertEquals("first", history.get(0).getContent());
        assertEquals(first.getId(), history.get(0).getId());
        assertEquals("second", history.get(1).getContent());
        assertEquals(group, history.get(1).groupid);
        assertTrue(second.getId() > first.getId());
    }

    /** An older page ends where the loaded messages begin: of 5 stored with 1 loaded, a page of 2 is the 3rd and 4th. */
    @Test
    public void anOlderPageEndsWhereTheLoadedMessagesBegin() {
        ServiceLocator.getEngine().init(RuntimeEnvironment.getApplication());
        ServiceLocator.getEngine().setUserId(301);
        String group = "g" + System.nanoTime();
        for (int i = 0; i < 5; i++) {
            DBOperation.use().importSingleMsg(group, new MsgBean(MsgBean.Type.Txt, 301, "m" + i, group, true));
        }

        List<MsgBean> page = DBOperation.use().loadMoreGroupMsg(group, 1, 2);

        assertEquals("m2", page.get(0).getContent());
        assertEquals("m3", page.get(1).getContent());
    }
}
