package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.account.RegOrgResult;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.app.util.recyleview.FooterState;
import com.fenvonor.robot.app.util.recyleview.RecyclerViewHelper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing bookshelves: publishing a shelf, the feed, a share's comments, a home page and the
 * follow list, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    /** Runs what the last taps posted (ButterKnife's click debouncing) and closes a loading dialog left open. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
        DialogHelper.getDialogFactory().dismissLoadingDialog();
    }

    static View child(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end, as a user does, until no further page comes; returns the rows. */
    static int scrollToEnd(RecyclerView list, RecyclerViewWrapper<?> wrapper) {
        int rows;
        do {
            rows = wrapper.getAdapter().getItemCount();
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            Session.idleUntil(() -> list.findViewHolderForAdapterPosition(last) != null);
            list.smoothScrollBy(0, 1);
            // A page asked shows the Loading footer until it has come.
            Session.idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && RecyclerViewHelper.getFooterState(list) != FooterState.Loading);
        } while (wrapper.getAdapter().getItemCount() > rows);
        return rows;
    }

    /** Book 1 on the signed-up family's shelf. */
    static void shelveBook() {
        Session.Answer added = new Session.Answer();
        CartoonManager.getInstance().addBook("1", added);
        assertTrue(added.await().isSuccess());
    }

    /** The signed-up user shares book 1 with this text; returns the share as the feed lists it. */
    static ShareListResult share(String text) {
        MyBookResult.Book book = new MyBookResult.Book();
        book.bookid = 1;
        List<MyBookResult.Book> books = new ArrayList<>();
        books.add(book);
        Session.Answer shared = new Session.Answer();
        UserManager.getInstance().shareBook(false, text, books, shared);
        assertTrue(shared.await().isSuccess());
        final Object[] feed = new Object[1];
        UserManager.getInstance().getShareExchangList(2, 0, 20, new TaskCallback() {
            public void taskOk(String taskId, Object result) {
                feed[0] = result;
            }

            public void taskFail(String taskId, int code, Object result) {
                feed[0] = code;
            }
        });
        Session.idleUntil(() -> feed[0] != null);
        Object first = ((ResponseList) feed[0]).result.get(0);
        return GsonHelper.fromJson(GsonHelper.toJson(first), ShareListResult.class);
    }

    @Test
    public void shelfPickedAndSharedShowsInTheFeedAndTakesALike() {
        Session.signUp();
        shelveBook();
        final ShareExchangBookActivity feed = Robolectric.buildActivity(ShareExchangBookActivity.class).setup().get();
        Session.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the feed before the share
        tap(feed.rightIv);
        Intent pick = shadowOf(feed).getNextStartedActivity();
        final SelectShareBookActivity select = Robolectric.buildActivity(SelectShareBookActivity.class, pick).setup().get();
        Session.idleUntil(() -> !select.adapter.isEmpty());
        // The share and its count show once a book is picked.
        assertFalse(select.rightIcon.isShown());
        tap(child(select.rvCartoonGrid, 0).findViewById(R.id.iv_img_item));
        assertEquals("(1)", select.selectSum.getText().toString());
        tap(select.rightIcon);

        Intent next = shadowOf(select).getNextStartedActivity();
        final ShareMomentsActivity moments = Robolectric.buildActivity(ShareMomentsActivity.class, next).setup().get();
        ((EditText) moments.findViewById(R.id.momment_content)).setText("我家的书，欢迎来换");
        tap(moments.findViewById(R.id.btn_send));
        Session.idleUntil(moments::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(moments).getResultCode());

        // Publishing closes the picker too, and the feed it returns to shows the new share.
        shadowOf(select).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        shadowOf(feed).receiveResult(pick, shadowOf(select).getResultCode(), null);
        Session.idleUntil(() -> !feed.adapter.isEmpty()
                && "我家的书，欢迎来换".equals(((ShareListResult) feed.adapter.getAdapter().getItems().get(0)).desc));
        ShareListResult mine = (ShareListResult) feed.adapter.getAdapter().getItems().get(0);
        assertEquals(1, mine.booklist.size());
        View row = child(feed.rvCartoonGrid, 0);
        tap(row.findViewById(R.id.layout_share_user_like_number));
        Session.idleUntil(() -> ((ShareListResult) feed.adapter.getAdapter().getItems().get(0)).likes == 1);
        // A second like is refused, so the screen keeps the server's count.
        tap(row.findViewById(R.id.layout_share_user_like_number));
        Session.idleUntil(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((ShareListResult) feed.adapter.getAdapter().getItems().get(0)).likes);

        // My shares, 44 of them, come page by page.
        for (int i = 1; i < 44; i++) share("第" + i + "次");
        tap(feed.findViewById(R.id.view3));
        Session.idleUntil(() -> !feed.adapter.isEmpty());
        assertEquals(44, scrollToEnd(feed.rvCartoonGrid, feed.adapter));
    }

    @Test
    public void shareDetailPostsAComment() {
        Session.signUp();
        shelveBook();
        ShareListResult shared = share("换书吗");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalShareActivity.class);
        IntentExtras.putData(intent, shared);
        IntentExtras.putPosition(intent, 0);
        for (int i = 0; i < 45; i++) {
            Session.Answer posted = new Session.Answer();
            UserManager.getInstance().commentBookShelf(false, shared.shareid, null, "评论" + i, (TaskCallback) posted);
            posted.await();
        }
        final PersonalShareActivity activity = Robolectric.buildActivity(PersonalShareActivity.class, intent).setup().get();
        Session.idleUntil(() -> !activity.listView.isEmpty());
        assertEquals(45, scrollToEnd(activity.rvBaseItemList, activity.listView));
        activity.inputMsg.setText("我想换这本");
        tap(activity.findViewById(R.id.bt_push));
        Session.idleUntil(() -> activity.listView.getAdapter().getItemCount() == 20);
        View comment = child(activity.rvBaseItemList, 1);
        assertEquals("我想换这本", ((TextView) comment.findViewById(R.id.tv_comment)).getText().toString());
        // Paging goes on from the reloaded first page.
        assertEquals(46, scrollToEnd(activity.rvBaseItemList, activity.listView));
    }

    @Test
    public void homePageFollowShowsInMyFollowList() {
        Session.signUp();
        shelveBook();
        ShareListResult theirs = share("来看看");
        Session.signUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalHomePageActivity.start(host, theirs.groupid, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        Session.idleUntil(() -> page.result != null);
        assertEquals(theirs.userid, (int) page.result.userid);
        tap(page.headerView.findViewById(R.id.followTopic));
        Session.idleUntil(() -> page.result.isfollow);

        final FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        Session.idleUntil(() -> !follows.shareAdapter.isEmpty());
        FollowResult followed = (FollowResult) follows.shareAdapter.getAdapter().getItems().get(0);
        assertEquals(theirs.userid, (int) followed.userid);
        // The other tab, who follows me, is taken by its own view.
        tap(follows.findViewById(R.id.cartoon_record));
        assertFalse(follows.showFollowing);
    }

    @Test
    public void organisationPageShowsTheHouseAndTakesAFollow() {
        Session.signUp();
        Session.Answer registered = new Session.Answer();
        ServiceLocator.getAccountManager().regHuiOrg("137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000), null,
                "pw123456", "阳光绘本馆", "01012345678", registered);
        int orgId = ((RegOrgResult) registered.await().result).userid;
        Session.signUp();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalHomePageActivity.start(host, String.valueOf(orgId), true);
        final OrgHomePageActivity page = Robolectric.buildActivity(OrgHomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.idleUntil(() -> page.orgHomePage != null);
        assertEquals("阳光绘本馆", page.orgHomePage.name);
        assertEquals("01012345678", page.orgHomePage.telephone);
        tap(page.headerView.findViewById(R.id.icon_add));
        Session.idleUntil(() -> page.orgHomePage.isfollow);
    }
}
