package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.AddAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.GsonHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My recordings: the submitted and the draft tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DraftItemListActivityTest {

    /** Runs what the last taps posted (ButterKnife's click debouncing) and closes a loading dialog left open. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
        DialogHelper.getDialogFactory().dismissLoadingDialog();
    }

    /** A recording of this book by the signed-up user, a draft unless published; returns its id. */
    static int record(int bookId, boolean publish) {
        Session.Answer added = new Session.Answer();
        CartoonManager.getInstance().audio4UserAdd(bookId, "http://recordings/" + bookId + ".json", "", 0, added);
        int audioId = ((AddAudioResult) added.await().result).audioid;
        if (publish) {
            Session.Answer published = new Session.Answer();
            CartoonManager.getInstance().audioUpdate(bookId, audioId, "http://recordings/" + bookId + ".json",
                    SearchAudioResult.Status.SUBSCRIBE.getType(), published);
            assertTrue(published.await().isSuccess());
        }
        return audioId;
    }

    static List<SearchAudioResult.Audio> items(BaseDraftItemListFragment fragment) {
        return fragment.listAdapter.getAdapter().getItems();
    }

    static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void submittedRecordingIsRevokedToTheDraftsWhereOneIsDeleted() {
        Session.signUp();
        Session.loginIm();
        final int published = record(1, true);
        final int draft = record(3, false);
        final DraftItemListActivity activity = Robolectric.buildActivity(DraftItemListActivity.class).setup().get();
        final SubmitListFragment submitted = (SubmitListFragment) activity.fragments[0];
        Session.idleUntil(() -> items(submitted).size() == 1);
        assertEquals(published, items(submitted).get(0).audioid);
        assertEquals("小熊的生日", items(submitted).get(0).name);

        // Its share sends the recording's book to the family chat.
        tap(row(submitted.listView).findViewById(R.id.tv_btn));
        Session.idleUntil(() -> "send ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, GsonHelper.fromJson(Screens.lastToGroup().getContent(), BookRecommendResult.Recommend.class).bookid);

        tap(row(submitted.listView).findViewById(R.id.iv_delete));
        Session.idleUntil(() -> items(submitted).isEmpty());
        assertEquals("撤销成功,请在草稿箱查看", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.tvDraftDraft));
        final DraftListFragment drafts = (DraftListFragment) activity.fragments[1];
        Session.idleUntil(() -> drafts.listAdapter != null && items(drafts).size() == 2);
        // Newest first: the draft, then the revoked one.
        assertEquals(draft, items(drafts).get(0).audioid);
        // The row opens the draft to record on.
        tap(row(drafts.listView).findViewById(R.id.layout));
        assertEquals(CartoonRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(row(drafts.listView).findViewById(R.id.iv_delete));
        Session.idleUntil(() -> items(drafts).size() == 1);
        assertEquals(published, items(drafts).get(0).audioid);
    }
}
