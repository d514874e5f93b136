package com.fenvonor.robot.phone.ui.isbn;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.NewCartoonDetailActivity;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/** A scanned ISBN of a supported book, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IsbnScanHandlerTest {

    /** Runs what the last taps posted (ButterKnife's click debouncing) and closes a loading dialog left open. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
        DialogHelper.getDialogFactory().dismissLoadingDialog();
    }

    @Test
    public void scannedIsbnOfOneBookShelvesItAndOpensItsDetail() {
        Session.signUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(host);
        IsbnScanHandler.getInstance(host).queryIsbn("9787000000032");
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

    @Test
    public void isbnOfSeveralBooksOffersThemToPickFrom() {
        Session.signUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // What the server answers for an ISBN that a box set shares.
        Response<IsbnBookResult> response = GsonHelper.fromJsonType("{\"code\":\"0000\",\"result\":{\"booklist\":["
                + "{\"bookid\":1,\"name\":\"小熊的生日\",\"tags\":\"情感,友谊\",\"isadd\":false},"
                + "{\"bookid\":2,\"name\":\"小熊去上学\",\"tags\":\"成长\",\"isadd\":true}]}}",
                new TypeToken<Response<IsbnBookResult>>() {
                }.getType());
        IsbnScanHandler.getInstance(host).handleIsbnResult(response);
        IsbnSleeveBooksActivity sleeve = Robolectric.buildActivity(IsbnSleeveBooksActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) sleeve.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小熊去上学", ((TextView) second.findViewById(R.id.tv_name_item)).getText().toString());
        tap(second.findViewById(R.id.layout));
        Intent detail = shadowOf(sleeve).getNextStartedActivity();
        assertEquals(NewCartoonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("bookid", -1));
    }
}
