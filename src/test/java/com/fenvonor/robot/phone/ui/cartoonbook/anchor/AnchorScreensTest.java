package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.AddAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recordings of a book (BookAnchorActivity) and the page of one recording
 * (OtherAnchorActivity), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorScreensTest {

    /** Runs what the last taps posted (ButterKnife's click debouncing) and closes a loading dialog left open. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
        DialogHelper.getDialogFactory().dismissLoadingDialog();
    }

    static final String BEAR = "小熊的生日";

    /** The signed-up user's own published recording of book 1; returns its id. */
    static int publishOwnRecording() {
        Session.Answer added = new Session.Answer();
        CartoonManager.getInstance().audio4UserAdd(1, "http://recordings/bear.json", BEAR, 0, added);
        int audioId = ((AddAudioResult) added.await().result).audioid;
        Session.Answer published = new Session.Answer();
        CartoonManager.getInstance().audioUpdate(1, audioId, "http://recordings/bear.json", SearchAudioResult.Status.SUBSCRIBE.getType(), published);
        assertTrue(published.await().isSuccess());
        return audioId;
    }

    /** The first row of the list that holds a view with this id. */
    static View row(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + id);
    }

    @Test
    public void anchorsListTheOthersApartFromMineAndMakeMineCurrent() {
        Session.signUp();
        final int mine = publishOwnRecording();
        BookDetailResult book = new BookDetailResult();
        book.bookid = 1;
        book.name = BEAR;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookAnchorActivity.class);
        IntentExtras.putBookDetail(intent, book);
        BookAnchorActivity activity = Robolectric.buildActivity(BookAnchorActivity.class, intent).setup().get();
        final BookAnchorFragment fragment = (BookAnchorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_book_anchor_host);
        Session.idleUntil(() -> fragment.currentRecord != null);

        // Mine is shown in its own block; the official recording, current for now, is the one row.
        assertEquals(mine, fragment.currentRecord.id);
        assertEquals(View.VISIBLE, fragment.rlmyrecordbook.getVisibility());
        assertEquals(BEAR, fragment.tvTitlebarTitle.getText().toString());
        assertEquals(1, fragment.listView.getAdapter().getItemCount());
        View official = row(fragment.rvBaseItemList, R.id.rl_other_author);
        assertEquals("官方录音", ((TextView) official.findViewById(R.id.tv_anchor_name)).getText().toString());
        tap(official.findViewById(R.id.rl_other_author));
        assertEquals("已经是当前版本了,不要重复设置", ShadowToast.getTextOfLatestToast());

        tap(fragment.rlmyrecordbook);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.button_upgrad_confirm));
        Session.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Session.Answer authors = new Session.Answer();
        CartoonManager.getInstance().getAudioAuthors("1", authors);
        for (AudioAuthorsResult.Recommend r : ((AudioAuthorsResult) authors.await().result).audiolist)
            assertEquals(r.id == mine ? 1 : 0, r.status);
    }

    @Test
    public void recordingPageFromIdsTakesCommentsAndLikes() {
        // The account's robot is bound; the login tells the app which it is.
        String mobile = Session.signUp();
        Backend.bindRobot(mobile, "SN" + mobile);
        Session.Answer login = new Session.Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, "", "pw123456", login);
        login.await();
        Session.loginIm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherAnchorActivity.class);
        IntentExtras.putBookId(intent, "1");
        IntentExtras.putAudioId(intent, "1");
        OtherAnchorActivity activity = Robolectric.buildActivity(OtherAnchorActivity.class, intent).setup().get();
        final OtherAnchorFragment fragment = (OtherAnchorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_other_anchor_host);
        Session.idleUntil(() -> fragment.audioInfo != null);
        assertEquals(BEAR, fragment.tvTitlebarTitle.getText().toString());
        assertEquals("官方录音", fragment.authorName.getText().toString());
        assertEquals("还没有评论,快来评论吧", ShadowToast.getTextOfLatestToast());
        // The header (author, follow, comment, banner) heads the list.
        row(fragment.rvBaseItemList, R.id.tv_anchorheader_recommend_authname);

        tap(activity.findViewById(R.id.ll_anchor_pinglun_back));
        fragment.replyInput.setText("讲得真好");
        tap(fragment.sendButton);
        Session.idleUntil(() -> fragment.commentCountText.getText().toString().equals("评论  ( 1 )"));
        View comment = row(fragment.rvBaseItemList, R.id.tv_audiolistitem_content);
        assertEquals("讲得真好", ((TextView) comment.findViewById(R.id.tv_audiolistitem_content)).getText().toString());

        tap(activity.findViewById(R.id.likeAudio));
        Session.idleUntil(() -> fragment.likecount.getText().toString().equals("1"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The robot is told, in its own conversation.
        final EMConversation robot = EMClient.getInstance().chatManager().getConversation(String.valueOf(ServiceLocator.getEngine().getHardwareId()));
        Session.idleUntil(() -> robot.getAllMsgCount() == 1);
        assertEquals(MsgBean.Type.RecordCartoon, new MsgBean(robot.getAllMessages().get(0)).getType());
        // A second like is refused by the server; the count stays.
        ShadowToast.reset();
        fragment.likeAudio();
        Session.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", fragment.likecount.getText().toString());

        // Opened from the ids again, now with a comment: the header still heads the list.
        OtherAnchorActivity again = Robolectric.buildActivity(OtherAnchorActivity.class, intent).setup().get();
        final OtherAnchorFragment page = (OtherAnchorFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragment_other_anchor_host);
        Session.idleUntil(() -> page.audioInfo != null);
        row(page.rvBaseItemList, R.id.iv_anchorheader_recommend_comment);
    }
}
