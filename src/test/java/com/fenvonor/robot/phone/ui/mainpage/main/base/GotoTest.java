package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.content.Intent;

import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.GotoType;
import com.fenvonor.robot.phone.ui.cartoonbook.NewCartoonDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notification's target ("goto") is kept by AccountManager2 and opened when the main screen
 * resumes: a book found by its name opens its detail page, an unknown one gives a toast; either
 * way the target is used once.
 */
@RunWith(RobolectricTestRunner.class)
public class GotoTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Test
    public void readBookOpensTheBookOrSaysItIsMissing() {
        Session.signUp();
        AccountManager2.getInstance().setGoto(GotoType.readBook, "月亮晚安");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(NewCartoonDetailActivity.class.getName());
            }
        });
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("bookid", -1));
        assertEquals(0, AccountManager2.getInstance().getGotoIntent().size());

        AccountManager2.getInstance().setGoto(GotoType.readBook, "没有这本书");
        MainPageController.getInstance().handleIntentGoto(AccountManager2.getInstance().getGotoIntent(), main);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return "没有找到书籍:没有这本书".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(NewCartoonDetailActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
