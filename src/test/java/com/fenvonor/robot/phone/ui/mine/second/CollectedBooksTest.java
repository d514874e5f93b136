package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.fenvonor.robot.phone.ui.Screens.tap;

/**
 * Collected picture books from the Mine tab: listed from the server, one removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectedBooksTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void collectedBooksAreListedAndOneIsRemoved() {
        Session.signUp();
        for (int book : new int[]{1, 3}) {
            Session.Answer collect = new Session.Answer();
            CartoonManager.getInstance().collectBook(book, collect);
            collect.await();
        }
        final CollectionBookActivity books = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CollectionBookActivity.class),
                CollectionBookActivity.class);
        Session.idleUntil(() -> books.adapter.getAdapter().getItemCount() == 2);

        CollectionBookActivity.CollectBookAdapter.ViewHolder first = Screens.firstRow(books.list, CollectionBookActivity.CollectBookAdapter.ViewHolder.class);
        // The row opens the book; a set's books stay folded away.
        assertFalse(first.list.isShown());
        tap(first.layout);
        assertEquals(1, shadowOf(books).getNextStartedActivity().getIntExtra("bookid", -1));
        tap(first.ivDelete);
        Session.idleUntil(() -> books.adapter.getAdapter().getItemCount() == 1);
        assertEquals(3, ((BookRecommendResult.Recommend) books.adapter.getAdapter().getItems().get(0)).bookid);
        ShadowLooper.idleMainLooper();
    }
}
