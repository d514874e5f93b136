/*
 * Coordinates one chat screen by holding its message list for a single friend (friendId other than
 * -1), a class group, or the engine's default group. It loads that list in pages of 20 from the
 * local database and merges messages arriving from IMAgent into it. A fragment is attached with
 * bindFragment; init then starts the record handler and registers this object as the message
 * listener, and release undoes that and writes the list back to the database. Press-and-hold voice
 * recording turns touch events into handler messages. Playback goes through a SoundPlayer whose
 * ready and completion callbacks start and stop the bubble animation, and static helpers retry the
 * IM login on a fixed schedule.
 */
package com.fenvonor.robot.phone.ui.im;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.imlib.inf.MsgListener;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult.Book;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult.Recommond;
import com.fenvonor.robot.app.biz.DBOperation;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.DelayedTaskChain;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.TaskFactory;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;
import com.fenvonor.robot.phone.ui.LannezoApplicationLike;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.LoginLogCallback;
import com.fenvonor.robot.phone.ui.im.view.AnimImageView;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageManager implements MsgListener, CompletionCallback, ReadyCallback {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ChatMessageManager instance;

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * Static so other code can read it through isCancelSend; it becomes true while the finger is
     * dragged more than 200 pixels above where it went down.
     */
    private static boolean cancelSend = false;

    public static boolean isCancelSend() {
        return cancelSend;
    }

    /**
     * Static and created once in init; every record message is posted through it, so init must run
     * before any touch is handled.
     */
    private static RecordHandler handler;

    /**
     * Y position at ACTION_DOWN, the baseline for getDragDistance during the same gesture.
     */
    private float touchStartY;

    // Message codes for the record handler: 0 starts, 1 stops, 2 toggles cancelling.
    public void handleVoiceTouch(MotionEvent event, TextView voiceSendBtn) {
        // Touches are ignored while no fragment is bound.
        if (!isFragmentAttached())
            return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                voiceSendBtn.setText("松开 发送");
                touchStartY = event.getY();

                // Each new press starts with cancelling off, so a cancel from an earlier gesture
                // does not carry over.
                cancelSend = false;
                refreshFragment(2130837992);
                stopPlaying();
                // The start message is posted 400 ms after the press, while the stop on release is
                // posted at once.
                sendMessageDelayed(event, 0, 400);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                voiceSendBtn.setText("按下 说话");
                refreshFragment(2130838196);

                sendMessage(event, 1);
                break;
            case MotionEvent.ACTION_MOVE:
                // Message 2 is sent only when the state flips. For example, down at y=900 and a
                // move to y=650 gives a distance of 250, so cancelling turns on with true. A move
                // back to y=750 gives 150, so it turns off with false.
                if (getDragDistance(event) > 200f && !cancelSend) {
                    cancelSend = true;
                    sendMessage(true, 2);
                } else if (getDragDistance(event) <= 200f && cancelSend) {
                    cancelSend = false;
                    sendMessage(false, 2);
                }
                break;

        }
    }

    /**
     * Screen y grows downward, so the result is positive when the finger has moved up.
     */
    private float getDragDistance(MotionEvent event) {
        return touchStartY - event.getY();
    }

    private void sendMessage(Object event, int starts) {
        sendMessageDelayed(event, starts, 0);
    }

    /**
     * The message code goes in what; obj carries either the MotionEvent (codes 0 and 1) or a
     * Boolean cancel flag (code 2).
     */
    private void sendMessageDelayed(Object event, int starts, long delay) {
        Message msg = Message.obtain();
        msg.what = starts;
        msg.obj = event;

        handler.sendMessageDelayed(msg, delay);
    }

    public void refreshFragment(int resId) {
        if (isFragmentAttached()) {
            getFragment().setSendBackground(resId);
        }
    }

    private IMFragment fragment = null;

    final IMFragment getFragment() {
        return fragment;
    }

    /**
     * -1 means no single-friend chat is open, so getMessages falls through to group mode.
     */
    int friendId = -1;

    /**
     * Requires a bound fragment, because getActivity2 and handler.start read it. The handler is
     * created only once, while the sound player is set up again on every call.
     */
    public void init(Recommond group) {
        if (handler == null) {
            handler = new RecordHandler();
        }
        voicePlayer = SoundPlayer.init(getActivity2());

        handler.start(getFragment(), group);
        setIMInFront(true);
        IMAgent.getAgent().regMsgListener(this);
        ImLogger.getInstance().warn(" 注册 消息 监听");
    }

    final FragmentActivity getActivity2() {
        return getFragment().getActivity();
    }

    /**
     * Has no effect while no fragment is bound; when it runs, it also clears the application's
     * unread message count.
     */
    public void setIMInFront(boolean on) {
        if (isFragmentAttached()) {
            LannezoApplicationLike.setIMPageInfront(on);
            LannezoApplicationLike.resetMsgCount();
        }
    }

    /**
     * Messages are saved before msgList is nulled, because saveMessages reads them through
     * getMessages. With the list null, the next getMessages reloads from the database.
     */
    public void release(boolean clean) {
        setIMInFront(false);
        IMAgent.getAgent().unRegMsgListener();
        saveMessages(clean);
        msgList = null;
        handler.release();
        stopPlaying();
    }

    public void saveMessages(boolean clean) {
        // The list is filed under the open group's id, or under the engine's default group id when
        // no group is set.
        String id = group != null ? group.groupid : ServiceLocator.getEngine().getGroupId();
        // When clean is true, an empty list is written in place of the current messages.
        List<MsgBean> list = clean ? new ArrayList<MsgBean>() : getMessages();
        DBOperation.use().importAllMsg(id, list);
    }

    private void loadGroupMessages(ArrayList<MsgBean> list) {
        String id = group != null ? group.groupid : ServiceLocator.getEngine().getGroupId();
        // The offset is the current list size. getMessages assigns the empty list before calling
        // this, so the offset is 0 and the call does not recurse back into loading.
        List<MsgBean> beans = DBOperation.use().loadMoreGroupMsg(id, getMessages().size(), 20);

        if (hasMessages(beans)) {
            list.addAll(beans);
            refreshMessages();
        }
        ImLogger.getInstance().warn("拉取本地消息记录:" + list);
    }


    private void loadFriendMessages(ArrayList<MsgBean> list) {
        List<MsgBean> beans = DBOperation.use().loadMoreOtherMsg(friendId, getMessages().size(), 20);

        if (hasMessages(beans)) {
            list.addAll(beans);
            refreshMessages();
        }
        ImLogger.getInstance().warn("拉取本地消息记录: friend_id " + friendId + list);
    }

    /**
     * Flags the current first message before older ones are prepended above it; the list must not
     * be empty.
     */
    final void markFirstAsTop() {
        getMessages().get(0).setUsedToBeTopOne(true);
    }

    private boolean hasMessages(List<MsgBean> beans) {
        return beans != null && beans.size() > 0;
    }

    /**
     * The database row is deleted using the bean at pos before that bean is removed from memory;
     * pos must be a valid index.
     */
    public void deleteMessage(int pos) {
        DBOperation.use().deleteSingleMsg(getMessages().get(pos));
        getMessages().remove(pos);
    }

    public void bindFragment(IMFragment fragment, int friendId, Recommond group) {
        ImLogger.getInstance().warn("friend_id:" + friendId);
        // friendId and group are set before getMessages so the right source is chosen. The list is
        // loaded only while msgList is null, so binding another chat keeps the old list until
        // release or reset clears it.
        this.fragment = fragment;
        this.friendId = friendId;
        this.group = group;
        getMessages();

        loadBabyInfo();
        loadRelations();
    }

    private BabyInfo babyInfo;

    public void loadBabyInfo() {
        babyInfo = ServiceLocator.getAccountManager().getBabyInfo();
    }

    private List<RelationBean> relations;

    public void loadRelations() {
        relations = ServiceLocator.getEngine().getRelationGroup();
    }

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    private ArrayList<MsgBean> msgList;

    /**
     * Resolves the source in a fixed order: a friend id wins over a group, and with neither set,
     * the engine's default group is used. Each branch loads only while msgList is null.
     */
    public List<MsgBean> getMessages() {
        if (friendId != -1) {
            if (msgList == null) {
                msgList = new ArrayList<>();
                loadFriendMessages(msgList);
            }
            return msgList;
        }

        if (group != null) {
            if (msgList == null) {
                msgList = new ArrayList<>();
                loadGroupMessages(msgList);
            }
            return msgList;
        }

        if (msgList == null) {
            msgList = new ArrayList<>();
            loadGroupMessages(msgList);
        }
        return msgList;
    }


    /**
     * For friend-chat types, readyToGo true always appends to the open list. With false, the
     * message is appended only when the payload's mineID equals the open friendId: friendId 42
     * matches mineID "42". Other types are stored by recipient and shown only in group mode.
     */
    public void addMessage(MsgBean bean, boolean readyToGo) {
        ImLogger.getInstance().warn("有新的消息填入对列 前: " + bean);
        ImLogger.getInstance().warn("有新的消息填入对列 : " + getMessages());
        // The payload is parsed for every message but used only in the friend-chat branch.
        ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(bean.getContent(), ChatInfoMsg.class);
        if (bean.isChatOtherMsgType() || bean.isChatOtherCartoonMsgType()) {
            DBOperation.use().importChatOtherMsg(bean, readyToGo);
            saveChatInfo(bean, readyToGo);
            if (readyToGo) {
                getMessages().add(bean);
            } else {
                if (TextUtils.equals(chatInfoMsg.mineID, friendId + ""))
                    getMessages().add(bean);
            }
        } else {

            if (bean.isAudioType()) {
                // Audio with class info is stored under the group parsed from that info; other
                // audio is stored under the recipient.
                if (TextUtils.isEmpty(bean.getClassInfo())) {
                    DBOperation.use().importSingleMsg(bean.getTo(), bean);
                } else {
                    importGroupMessage(bean);
                }
            } else {
                if (bean.getType() == MsgBean.Type.ClassStory) {
                    DBOperation.use().importSingleMsg(bean.getTo(), bean);
                } else if (bean.getType() == MsgBean.Type.ClassWithOther) {
                    // ClassWithOther messages are filed under the open group when there is one,
                    // otherwise under the recipient.
                    DBOperation.use().importSingleMsg(group == null ? bean.getTo() : group.groupid, bean);
                } else {
                    DBOperation.use().importSingleMsg(bean.getTo(), bean);
                }
            }
            // In a friend chat, group messages are stored but not shown. In group mode, a message
            // is appended only when its recipient is the open group, or the default group when
            // none is open.
            if (friendId == -1) {
                if (group != null && TextUtils.equals(group.groupid, bean.getTo())) {
                    getMessages().add(bean);
                }
                if (group == null && TextUtils.equals(bean.getTo(), ServiceLocator.getEngine().getGroupId())) {
                    getMessages().add(bean);
                }
            }
        }
        ImLogger.getInstance().warn("有新的消息填入对列 后: " + getMessages());
        refreshMessages();
    }

    private void importGroupMessage(MsgBean bean) {
        Recommond group = GsonHelper.fromJson(bean.getClassInfo(), Recommond.class);
        // When the parsed class info has no group id, the message's recipient is used instead.
        if (TextUtils.isEmpty(group.groupid)) {
            group.groupid = bean.getTo();
        }
        DBOperation.use().importSingleMsg(group.groupid, bean);
    }

    /**
     * Writes one ChatInfo row keyed by the current user and friendId, carrying the last text and
     * time. isFriendAsk picks the friend's name, head and group over the sender's own.
     * insertOrReplace overwrites an existing row with the same key.
     */
    public void saveChatInfo(MsgBean bean, boolean isFriendAsk) {
        ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(bean.getContent(), ChatInfoMsg.class);
        if (bean.isChatOtherMsgType()) {
            ChatInfo info = new ChatInfo(Long.valueOf(ServiceLocator.getEngine().getUserId()), Long.valueOf(friendId), isFriendAsk ? chatInfoMsg.friendName : chatInfoMsg.name, isFriendAsk ? chatInfoMsg.friendhead : chatInfoMsg.head, isFriendAsk ? chatInfoMsg.friendGroupID : chatInfoMsg.mineGroupID, chatInfoMsg.text, bean.getTime());
            long id = ServiceLocator.getDaoSession().getChatInfoDao().insertOrReplace(info);
            ImLogger.getInstance().warn("收到消息->" + bean);
            // The row is read back by its new id only so it can be logged.
            ChatInfo _info = ServiceLocator.getDaoSession().getChatInfoDao().load(id);
            ImLogger.getInstance().warn("收到消息->" + _info);
        } else if (bean.isChatOtherCartoonMsgType()) {
            // For cartoon messages, the payload text is a Book whose name becomes the summary
            // text, and the friend-side fields are always used.
            Book book = GsonHelper.fromJson(chatInfoMsg.text, Book.class);
            ChatInfo info = new ChatInfo(Long.valueOf(ServiceLocator.getEngine().getUserId()), Long.valueOf(friendId), chatInfoMsg.friendName, chatInfoMsg.friendhead, chatInfoMsg.friendGroupID, book.name, bean.getTime());
            ServiceLocator.getDaoSession().getChatInfoDao().insertOrReplace(info);
        }
    }

    private void refreshMessages() {
        if (isFragmentAttached()) {
            getFragment().refreshMessages(true);
        }
    }

    /**
     * Loads the relation list on first use and matches userid as a string. It returns null when
     * there is no match or the list could not be loaded.
     */
    public RelationBean getRelation(String baby1ID) {
        if (relations == null) {
            loadRelations();
        }
        if (relations != null) {
            for (RelationBean relation : relations) {
                if (TextUtils.equals(String.valueOf(relation.userid), baby1ID)) {
                    return relation;
                }
            }
        } else {
            ImLogger.getInstance().info("群组获取失败");
        }

        return null;
    }

    private String ownerId;

    public String getOwnerId() {
        // The user id string is cached until reset clears it.
        if (TextUtils.isEmpty(ownerId)) {
            ownerId = String.valueOf(ServiceLocator.getEngine().getUserId());
        }
        return ownerId;
    }

    /**
     * Works as a toggle. A different file stops the current voice and plays the new one. The same
     * file plays again if idle, or stops if playing.
     */
    public void playMessage(MsgBean bean, final AnimImageView animView) {
        if (bean == null) {
            ImLogger.getInstance().info("点击的消息为空");
            return;
        }
        if (!TextUtils.equals(bean.getLocal_url(), playingPath)) {
            stopVoice();
            playFile(bean.getLocal_url(), animView);
        } else {
            if (!playing) {
                playFile(bean.getLocal_url(), animView);
            } else {
                stopPlaying();
            }
        }
    }

    /**
     * True from playFile until playback completes or stopPlaying runs.
     */
    private boolean playing = false;

    private void stopPlaying() {
        stopVoice();
        stopAnim();
        playing = false;
    }

    private SoundPlayer voicePlayer;

    public void startPlayer(String filePath) {
        voicePlayer.setDataSource(filePath);
        voicePlayer.play(filePath);
        playingPath = filePath;
        // The callbacks are attached after play starts; onReady starts the animation and
        // onComplete stops it.
        voicePlayer.setReadyCallback(this);
        voicePlayer.setCompletionCallback(this);
    }

    public void stopVoice() {
        voicePlayer.stop();
    }

    private String playingPath;

    private void playFile(final String url, AnimImageView animImageView) {
        ImLogger.getInstance().warn("Play Msg : " + url);
        // A missing local file shows a toast and leaves the playing state and animation untouched.
        if (!new File(url).exists()) {
            ToastUtil.show("记录找不到了~~");
            return;
        }
        playing = true;
        startPlayer(url);
        setAnimView(animImageView);
    }

    private void startAnim() {
        if (animView != null) {
            animView.playAnimation();
        }
    }

    private void stopAnim() {
        if (animView != null) {
            animView.stopAnimation();
        }
    }

    private AnimImageView animView;

    /**
     * The previous bubble's animation is stopped before switching, so only one bubble animates at
     * a time.
     */
    private void setAnimView(AnimImageView animView) {
        if (this.animView != null) {
            this.animView.stopAnimation();
        }
        this.animView = animView;
    }

    @Override
    public void onComplete() {
        playing = false;
        stopAnim();
    }

    @Override
    public void onReady() {
        startAnim();
    }

    /**
     * The message content holds the voice duration as an integer string; Integer.parseInt throws
     * if it is not numeric. The loading dialog shown first is dismissed on both success and
     * failure. Only success marks the bean as sent and refreshes the item at pos.
     */
    public void sendVoice(final MsgBean bean, final int pos) {
        prepareVoice();
        String id = group != null ? group.groupid : ServiceLocator.getEngine().getGroupId();
        IMAgent.getAgent().createVoiceMsg(true, bean.getLocal_url(), Integer.parseInt(bean.getContent()), id, new MessageSendCallback() {
            @Override
            public void success() {
                refreshAfterSend();
                bean.setSentOut(true);
                removeFragmentItem(pos);
            }

            @Override
            public void fail(int errType) {
                refreshAfterSend();
                bean.setSentOut(false);
            }

            @Override
            public void onProgress(int progress, String result) {

            }
        });
    }

    private void removeFragmentItem(int pos) {
        if (isFragmentAttached()) {
            getFragment().refreshItem(pos);
        }
    }

    /**
     * The dialog is posted to the main thread through the engine, because it touches the
     * activity's UI.
     */
    private void prepareVoice() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().showLoading(getActivity2());
            }
        });
    }

    public void refreshAfterSend() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().dismissLoading();
            }
        });
    }

    Recommond group;

    /**
     * IM messages and friend-chat messages go to addMessage with readyToGo false. Friend-chat
     * messages first get a "to_from" key, so recipient 7 and sender 9 give "7_9".
     */
    @Override
    public void onMessageReceived(List<MsgBean> msgs) {
        for (MsgBean bean : msgs) {
            ImLogger.getInstance().warn("recive message  : " + bean);
            if (bean.isIMMsg()) {
                addMessage(bean, false);
            } else if (bean.isChatOtherMsgType() || bean.isChatOtherCartoonMsgType()) {
                bean.setChatWithSomeBody(bean.getTo() + "_" + bean.getFrom());
                addMessage(bean, false);
            }
            if (bean.isInvitationType()) {
                // Only in group mode, and only for invitations addressed to the open group whose
                // content contains the class-info text, is the fragment asked to update its class
                // info.
                if (friendId == -1 && group != null) {
                    if (TextUtils.equals(bean.getTo(), group.groupid)) {
                        if (bean.getContent().contains("修改了班级信息") && isFragmentAttached()) {
                            getFragment().updateClassInfo(bean);
                        }
                    }
                }
            }
        }
        // Refreshes once more after the whole batch, in addition to the refresh each addMessage
        // already does.
        refreshMessages();
    }

    /**
     * Clears the cached owner id and the list, so the next calls reload both.
     */
    public void reset() {
        ownerId = null;
        msgList = null;
    }

    public int getDefaultIcon() {
        return 2130838303;
    }

    /**
     * The database read runs on a new thread, starting at the current list size, 20 rows at a
     * time. For example, with 40 loaded, the next read starts at offset 40. If it returns 20, the
     * list grows to 60 on the main thread and finishRefresh receives true and 20.
     */
    public void loadMoreInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MsgBean> beans;
                if (friendId != -1) {
                    beans = DBOperation.use().loadMoreOtherMsg(friendId, getMessages().size(), 20);
                } else {
                    String id = group != null ? group.groupid : ServiceLocator.getEngine().getGroupId();
                    beans = DBOperation.use().loadMoreGroupMsg(id, getMessages().size(), 20);
                }
                if (hasMessages(beans)) {
                    ImLogger.getInstance().warn(beans.toString());
                    ServiceLocator.getEngine().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // The old top item is marked before the prepend, while it is still at
                            // index 0.
                            markFirstAsTop();
                            getMessages().addAll(0, beans);
                            if (isFragmentAttached()) {
                                getFragment().finishRefresh(true, beans.size());
                            }
                        }
                    });
                } else {
                    if (isFragmentAttached()) {
                        getFragment().finishRefresh(false, 0);
                    }
                }
            }
        }).start();
    }

    final boolean isFragmentAttached() {
        return getFragment() != null;
    }

    /**
     * Milliseconds per delay unit in the retry schedule.
     */
    static int delayUnit = 1000;

    /**
     * Builds a chain of six login attempts with delays of 10, 10, 10, 15, 25 and 30 units, then
     * starts it. Each attempt cancels the chain once login succeeds, and each call replaces the
     * stored chain.
     */
    public static void startRetryChain() {
        retryChain = TaskFactory.create(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 1 Time");
                retryLoginNow();
            }
        }, 10 * delayUnit).then(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 2 Time");
                retryLoginNow();
            }
        }, 10 * delayUnit).then(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 3 Time");
                retryLoginNow();
            }
        }, 10 * delayUnit).then(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 4 Time");
                retryLoginNow();
            }
        }, 15 * delayUnit).then(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 5 Time");
                retryLoginNow();
            }
        }, 25 * delayUnit).then(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", "--------->> 6 Time");
                retryLoginNow();
            }
        }, 30 * delayUnit);
        retryChain.start();
    }

    static DelayedTaskChain retryChain;

    /**
     * Starts at count 0, so each attempt makes at most two loginIm calls.
     */
    static void retryLoginNow() {
        tryLogin(0, new Runnable() {
            @Override
            public void run() {
                retryChain.cancel();
            }
        }, null);
    }

    /**
     * count 0 fails and goes to count 1; if that fails, count 2 runs onFail and stops. When IM is
     * already logged in, onSuccess runs without calling loginIm.
     */
    public static void tryLogin(int count, final Runnable onSuccess, final Runnable onFail) {
        Logger.log("IM_FUNC", "--------->> " + count);
        if (count > 1) {
            if (onFail != null)
                onFail.run();
            return;
        }
        final int tryCount = count + 1;
        if (IMAgent.getAgent().isLogined()) {
            Logger.log("IM_FUNC", "check im  is logined  .. stop try .. ");
            if (onSuccess != null)
                onSuccess.run();
            return;
        }
        AccountManager2.getInstance().loginIm(new LoginLogCallback() {
            @Override
            public void onSuccess() {
                Logger.log("IM_FUNC", "login im sucess .. ");
                // A success callback is trusted only if IMAgent reports logged in; otherwise it is
                // handled as a failure.
                if (IMAgent.getAgent().isLogined()) {
                    Logger.log("IM_FUNC", "check im  is logined  .. ");
                    if (onSuccess != null)
                        onSuccess.run();
                } else
                    retryLogin();
            }

            @Override
            public void onProgress(int progress, String msg) {

            }

            @Override
            public void onError(int result, String msg) {
                super.onError(result, msg);
                // Error 202 cancels the whole retry chain and does not call onFail. Any other
                // error moves on to the next count.
                if (result == 202) {
                    retryChain.cancel();
                } else
                    retryLogin();
            }

            private void retryLogin() {
                Logger.log("IM_FUNC", "im is login fail  .. ");
                tryLogin(tryCount, onSuccess, onFail);
            }
        });
    }

    public void setGroup(Recommond group) {
        this.group = group;
    }

}
