package com.fenvonor.robot.phone.ui.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.account.TeacherPushStoryMsg;
import com.fenvonor.robot.app.appbean.msg.RegCollectResult;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.ChatShareListActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat (tab 2 "消息"): a friend's message that arrives while no chat is open is stored, notified
 * and marked unread; the list opens the chat, which reads it and sends through the IM client.
 * The family circle's chat: text and voice go to the family group; a voice or a story that
 * another member sends plays, is collected or is pushed to the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static final String FRIEND = "777";

    /** What the friend's phone sends: a ChatWithOther message with its ChatInfoMsg. */
    static void friendSays(String text) {
        EMMessage message = EMMessage.createTxtSendMessage("{\"text\":\"" + text + "\",\"name\":\"朵朵\",\"head\":\"\","
                + "\"mineID\":\"" + FRIEND + "\",\"mineGroupID\":\"g" + FRIEND + "\",\"friednID\":\""
                + ServiceLocator.getEngine().getUserId() + "\"}", String.valueOf(ServiceLocator.getEngine().getUserId()));
        message.setFrom(FRIEND);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute(MsgBean.MsgType, 21);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    static int talked() {
        return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMsgCount();
    }

    /** Waits for the conversation with the friend to hold more than {@code before} messages; returns the next one. */
    static EMMessage messageAfter(final int before) {
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMsgCount() > before;
            }
        });
        return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMessages().get(before);
    }

    @Test
    public void friendMessageIsNotifiedListedOpenedAndAnswered() {
        Session.signUp();
        Session.loginIm();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BasicFragment basic = (BasicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        tap(basic.getTabViews().get(2));
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        final MsgListFragment list = (MsgListFragment) pager.getAdapter().instantiateItem(pager, 2);

        friendSays("你好");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return list.chats.size() == 2;
            }
        });
        // Row 0 is the family circle, row 1 the friend, unread; the tab shows the dot as well.
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        View friendRow = rows.getChildAt(1);
        assertEquals("朵朵", ((TextView) friendRow.findViewById(R.id.msg_title)).getText().toString());
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.msg_unread_dot).getVisibility());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) ((android.view.ViewGroup) basic.getTabViews().get(2)).getChildAt(0)).getChildAt(1).getVisibility());

        // The notification opens this chat.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertFalse(notifications.isEmpty());
        Intent target = shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
        assertEquals(IMActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(777, target.getIntExtra("chatType", -1));

        tap(friendRow);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<IMActivity> chatPage = Robolectric.buildActivity(IMActivity.class, open).setup();
        IMActivity chat = chatPage.get();
        assertEquals(0, ServiceLocator.getEngine().getUnreadMsgCount(ServiceLocator.getEngine().getUserId() + "_" + FRIEND));
        assertEquals("朵朵", ((TextView) chat.findViewById(R.id.message)).getText().toString());

        ((EditText) chat.findViewById(R.id.edit)).setText("你好呀");
        int before = talked();
        tap(chat.findViewById(R.id.imv_showDoobaLis));
        EMMessage sent = messageAfter(before);
        assertEquals(String.valueOf(ServiceLocator.getEngine().getUserId()), sent.getFrom());
        assertTrue(((EMTextMessageBody) sent.getBody()).getMessage().contains("你好呀"));

        // Books chosen in the share list come back under request 1001 and go out one per message.
        tap(chat.findViewById(R.id.img_change_type));
        ShadowActivity.IntentForResult share = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatShareListActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(1001, share.requestCode);
        // "我的分享" (no target) lists the user's own books.
        Session.Answer added = new Session.Answer();
        CartoonManager.getInstance().addBook("3", added);
        added.await();
        ChatShareListActivity mine = Screens.open(share.intent, ChatShareListActivity.class);
        final RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rv_cartoon_grid);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                Screens.layout(grid);
                TextView name = grid.getChildCount() == 0 ? null : (TextView) grid.getChildAt(0).findViewById(R.id.tv_name_item);
                return name != null && "月亮晚安".equals(name.getText().toString());
            }
        });
        MyBookResult.Book book = new MyBookResult.Book();
        book.bookid = 3;
        book.name = "月亮晚安";
        SelectBookData chosen = new SelectBookData();
        chosen.bookData = new ArrayList<>(Collections.singletonList(book));
        before = talked();
        shadowOf(chat).receiveResult(share.intent, Activity.RESULT_OK, new Intent(share.intent).putExtra("SELECTCARTOON", chosen));
        EMMessage card = messageAfter(before);
        assertTrue(((EMTextMessageBody) card.getBody()).getMessage().contains("月亮晚安"));
        // The chat lists the card once the send callback has run.
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                List<MsgBean> shown = ChatMessageManager.getInstance().getMessages();
                return shown.get(shown.size() - 1).isChatOtherCartoonMsgType();
            }
        });
        chatPage.pause().stop().destroy();
    }
    @Test
    public void whileAChatIsOpenMessagesAreNeitherNotifiedNorMarked() {
        Session.signUp();
        Session.loginIm();
        ActivityController<IMActivity> open = Robolectric.buildActivity(IMActivity.class).setup();
        int before = talked();
        friendSays("在吗");
        messageAfter(before);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(0, ServiceLocator.getEngine().getUnreadMsgCount(ServiceLocator.getEngine().getUserId() + "_" + FRIEND));
        open.pause().stop().destroy();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        Screens.enableClicks();
    }

    /** The family circle's chat (row 0 of the message list), for an account with a bound robot. */
    static IMFragment familyChat() {
        Screens.host();
        Session.loginIm();
        // The login's GetMineInfo: who the user is in the family.
        ServiceLocator.getAccountManager().getAllInfoFromServer(new Session.Answer());
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return ServiceLocator.getAccountManager().getMineInfo() != null;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        IMActivity chat = Screens.open(new Intent(RuntimeEnvironment.getApplication(), IMActivity.class), IMActivity.class);
        return (IMFragment) chat.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** What the robot sends to the family group; returns the row it shows in. */
    static MsgViewHolder robotSends(final IMFragment chat, EMMessage message) {
        final int before = chat.messageAdapter.getItemCount();
        message.setFrom("NUMEN5");
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return chat.messageAdapter.getItemCount() > before;
            }
        });
        Screens.layout(chat.rvMessages);
        return (MsgViewHolder) chat.rvMessages.findViewHolderForAdapterPosition(before);
    }

    static EMMessage voice() {
        try {
            File file = File.createTempFile("voice", ".mp3");
            Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xfb, 0x50, 0});
            return EMMessage.createVoiceSendMessage(file.getPath(), 3000, ServiceLocator.getEngine().getGroupId());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static EMMessage story() {
        TeacherPushStoryMsg story = new TeacherPushStoryMsg("1", "2", "3", "晚安故事", "", "小兔子睡觉了",
                "http://story/3.mp3", "", "老师", "9", "", "", "");
        EMMessage message = EMMessage.createTxtSendMessage(GsonHelper.toJson(story), ServiceLocator.getEngine().getGroupId());
        message.setAttribute(MsgBean.MsgType, 23);
        return message;
    }

    @Test
    public void familyTextGoesToTheFamilyGroup() {
        IMFragment chat = familyChat();
        // The family chat opens on hold-to-talk; the switch button turns to typing.
        tap(chat.btnChangeType);
        ShadowLooper.idleMainLooper();
        chat.edit.setText("晚饭吃什么");
        tap(chat.imv_showDoobaLis);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return !EMClient.getInstance().chatManager().getConversation(ServiceLocator.getEngine().getGroupId()).getAllMessages().isEmpty();
            }
        });
        MsgBean sent = Screens.lastToGroup();
        assertEquals(MsgBean.Type.TextInfoMsg, sent.getType());
        assertTrue(sent.getContent().contains("晚饭吃什么"));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return chat.messageAdapter.getItemCount() == 1;
            }
        });
        // The own bubble shows no stand-in name; a long press offers 复制, which copies the text.
        Screens.layout(chat.rvMessages);
        MsgViewHolder own = (MsgViewHolder) chat.rvMessages.findViewHolderForAdapterPosition(0);
        assertEquals("", own.nameText.getText().toString());
        // The row spans the list, so the own bubble stands at its right in full.
        assertTrue(own.itemView.getWidth() * 2 > chat.rvMessages.getWidth());
        own.bubbleLayout.performLongClick();
        TextView copy = (TextView) chat.messageAdapter.popupWindow.getContentView().findViewById(R.id.menu_copy);
        assertEquals("复制", copy.getText().toString());
        tap(copy);
        ClipboardManager clip = (ClipboardManager) chat.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("晚饭吃什么", clip.getText().toString());
        // A preset phrase goes to the family group too: in voice mode the same button opens them.
        tap(chat.btnChangeType);
        tap(chat.imv_showDoobaLis);
        chat.vp.setCurrentItem(1);
        tap(chat.pageViews.get(1).findViewById(R.id.ib_mark_16));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return Screens.lastToGroup().getContent().contains("爱运动的宝宝会越来越强壮");
            }
        });
    }

    /**
     * Hold-to-talk ends in the recorder's finished file, handed to its listener, the chat's
     * VoiceMessageManager; the file is given here.
     */
    @Test
    public void aFinishedRecordingGoesToTheFamilyGroupAsAVoice() {
        final IMFragment chat = familyChat();
        // Holding the talk button tells the user to let go to send.
        chat.btnSend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(chat.tv_im_send.isShown());
        assertEquals("松开 发送", chat.tv_im_send.getText().toString());
        chat.btnSend.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        EMMessage recorded = voice();
        VoiceMessageManager.getInstance().onRecordFinished(((EMVoiceMessageBody) recorded.getBody()).getLocalUrl());
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return chat.messageAdapter.getItemCount() == 1;
            }
        });
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(ServiceLocator.getEngine().getGroupId()).getAllMessages().get(0);
        assertEquals(String.valueOf(ServiceLocator.getEngine().getUserId()), sent.getFrom());
        assertTrue(sent.getBody() instanceof EMVoiceMessageBody);
        assertTrue(chat.messageAdapter.getMessage(0).isAudioType());
    }

    @Test
    public void aStoryAndAVoiceFromTheFamilyPlayWhenTapped() {
        IMFragment chat = familyChat();
        MsgViewHolder story = robotSends(chat, story());
        tap(story.bubbleLayout);
        assertEquals(View.VISIBLE, chat.play_layput.getVisibility());
        assertEquals("小兔子睡觉了", chat.trackNme.getText().toString());
        assertEquals("http://story/3.mp3", chat.albumManager.getCurUrl());

        MsgViewHolder voice = robotSends(chat, voice());
        tap(voice.bubbleLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, voice.readIcon.getVisibility());
        assertTrue(SoundPlayer.getInstance(chat.getActivity()).isPlaying());
    }

    @Test
    public void aVoiceCollectedFromTheMenuIsKeptOnTheServer() {
        IMFragment chat = familyChat();
        MsgViewHolder voice = robotSends(chat, voice());
        voice.bubbleLayout.performLongClick();
        assertTrue(chat.messageAdapter.popupWindow.isShowing());
        tap(chat.messageAdapter.popupWindow.getContentView());
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return "消息收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Session.Answer kept = new Session.Answer();
        ServiceLocator.getContentManager().getMsgCollection(0, 20, kept);
        CollectionMsgBean collected = ((RegCollectResult) kept.await().result).collections.get(0);
        assertEquals(CollectionMsgBean.Type.voice.type, collected.type);
        assertEquals("3\"", collected.description);
        assertTrue(collected.url.startsWith("http"));
    }

    @Test
    public void aStoryLongPressedIsPushedToTheRobot() {
        IMFragment chat = familyChat();
        int pushes = Backend.pushes().size();
        robotSends(chat, story()).bubbleLayout.performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return Backend.pushes().size() > pushes;
            }
        });
        assertTrue(Backend.pushes().get(pushes).toString().contains("tingtingaudio"));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("即将临时播放此单曲");
            }
        });
    }

    /** The robot's record of its chat with the child (ChatInfoMsg) is a card in the bubble that opens it. */
    @Test
    public void theRobotsChatWithTheChildOpensFromItsCard() {
        IMFragment chat = familyChat();
        EMMessage info = EMMessage.createTxtSendMessage("{\"timestamp\":0,\"info\":[]}", ServiceLocator.getEngine().getGroupId());
        info.setAttribute(MsgBean.MsgType, 18);
        tap(robotSends(chat, info).itemView.findViewById(R.id.layout_push));
        Screens.opened(chat.getActivity(), ChatDActivity.class);
    }
}
