package com.fenvonor.robot.phone.ui.isbn;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.NewCartoonDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A scanned ISBN of a supported book, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IsbnScanHandlerTest {

    @Test
    public void scannedIsbnOfOneBookShelvesItAndOpensItsDetail() {
        Session.signUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(host);
        IsbnScanHandler.getInstance(host).queryIsbn("9787000000035");
        Session.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(NewCartoonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("bookid", -1));

        // The book went onto the family's shelf as well.
        final MyBookResult[] shelf = new MyBookResult[1];
        Session.idleUntil(() -> {
            Session.Answer answer = new Session.Answer();
            CartoonManager.getInstance().getMyBook(0, 20, answer);
            shelf[0] = (MyBookResult) answer.await().result;
            return shelf[0].booklist.size() == 1;
        });
        assertEquals(3, shelf[0].booklist.get(0).bookid);
    }
}
