/*
 * Serves as the RecyclerView adapter for the chat list. It reads messages from the
 * ChatMessageManager singleton, maps each one to a numeric view type by kind and by whether the
 * owner sent it, inflates the matching layout and lets MsgViewHolder bind it. It also owns one
 * long-press popup menu that all rows share: listeners store the pressed row's index before
 * showing it, and the delete, copy and collect handlers read it back. Text and chat-info messages
 * are collected directly; an audio message is downloaded if it has no local file, then uploaded
 * and then registered.
 */
package com.fenvonor.robot.phone.ui.im;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.app.util.upload.UploadCallback;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.Md5Utils;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<MsgViewHolder> {

    /**
     * The popup is created once in the constructor and reused by every row's long-press listeners.
     * Its content view carries the delete, copy and collect handlers.
     */
    PopupWindow popupWindow;
    final IMFragment fragment;
    /**
     * Index into getMessages() of the row last long-pressed. The popup handlers read it when
     * tapped, so it must be set before the menu is shown.
     */
    public int position;

    /**
     * The fragment field is assigned before initPopupWindow runs, because that method calls
     * getActivity(), which reads the activity from the fragment.
     */
    public ChatAdapter(final IMFragment fragment) {
        this.fragment = fragment;
        initPopupWindow();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgViewHolder(parent, viewType);
    }

    /**
     * Maps each type from getViewType to a layout. Types 1 and 5 use the right-side voice layout,
     * 3 and 6 the left-side one, 7 the chat-info layout, 8 and 9 the left and right image layouts,
     * 10 the story insert and 0 the invitation card. Types 2, 4, 100 and any other value fall
     * through to the generic message layout.
     */
    public MsgViewHolder createMsgViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_voice_right, null));
                break;
            case 3:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_voice, null));
                break;
            case 5:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_voice_right, null));
                break;
            case 6:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_voice, null));
                break;
            case 7:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_chat_info, null));
                break;
            case 8:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_image, null));
                break;
            case 9:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_image_right, null));
                break;
            case 10:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_bedtime_story_insert, null));
                break;
            // Only this layout is inflated against the parent, without attaching to it, so its
            // root takes layout params from the RecyclerView; every other layout is inflated with
            // no parent.
            case 0:
                holder = new MsgViewHolder(this, LayoutInflater.from(getActivity()).inflate(R.layout
                        .item_invited, parent, false));
                break;
            default:
                holder = new MsgViewHolder(this, View.inflate(getActivity(), R.layout
                        .item_im_message, null));
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count reads the manager's list on each call; the adapter keeps no list of its own.
        return getMessages().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getMessage(position));
    }

    /**
     * Invitation and owner-transfer messages map to 0 whoever sent them. Messages the owner sent
     * map audio to 1, cartoon to 2, the text, other-chat and class-with-other group to 5, and
     * other-chat cartoon to 9. Received messages map audio to 3, cartoon to 4, the text group to
     * 6, chat info to 7, other-chat cartoon to 8 and class story to 10. Anything else, such as an
     * owner-sent chat-info or class-story message, gets 100.
     */
    private int getViewType(MsgBean message) {
        if (message.isInvitationType() || message.isTransferOwnerType()) {
            return 0;
        }
        else if (isSentByMe(message)) {
            if (message.isAudioType()) {
                return 1;
            }
            else if (message.isCartoonType()) {
                return 2;
            }
            else if (message.isTextInfoMsgType() || message.isChatOtherMsgType() || message
                    .getType() ==
                    MsgBean.Type.ClassWithOther) {
                return 5;
            }
            else if (message.isChatOtherCartoonMsgType()) {
                return 9;
            }
        }
        else {
            if (message.isAudioType()) {
                return 3;
            }
            else if (message.isCartoonType()) {
                return 4;
            }
            else if (message.isTextInfoMsgType() || message.isChatOtherMsgType() || message
                    .getType() ==
                    MsgBean.Type.ClassWithOther) {
                return 6;
            }
            else if (message.isChatInfoMsgType()) {
                return 7;
            }
            else if (message.isChatOtherCartoonMsgType()) {
                return 8;
            }
            else if (message.getType() == MsgBean.Type.ClassStory) {
                return 10;
            }
        }
        return 100;
    }

    /**
     * Indexes straight into the manager's list, so a position outside it throws, as List.get does.
     */
    public MsgBean getMessage(int position) {
        return getMessages().get(position);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        MsgBean message = getMessage(position);
        Logger.log("IM_Fragment", "" + message);
        switch (getViewType(message)) {
            case 0:
                holder.showFullText(message);
                break;
            case 1:
                holder.bind(message, position, 1);
                break;
            case 3:
                holder.bind(message, position, 3);
                break;
            case 5:
                holder.bind(message, position, 5);
                break;
            case 6:
                holder.bind(message, position, 6);
                break;
            case 7:
                holder.bind(message, position, 7);
                break;
            case 8:
                holder.bind(message, position, 8);
                break;
            case 9:
                holder.bind(message, position, 9);
                break;
            case 10:
                holder.bind(message, position, 10);
                break;
            default:
                // Types 2, 4 and 100 are bound too, by the holder's general (ChatMsg) branch.
                holder.bind(message, position, getViewType(message));
                break;
        }
    }

    /**
     * The menu is dismissed only when it is showing, so this can be called whether or not the menu
     * is open.
     */
    public void hidePopup() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Builds the shared menu once. A transparent background is set together with outside-touchable
     * so that a tap outside the popup dismisses it.
     */
    private void initPopupWindow() {
        ImLogger.getInstance().info("CreatePopupWindow");
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(getActivity(), R.layout.item_im_message_menu, null);
        view.findViewById(R.id.menu_txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the message at the stored index, then refreshes the list so the rows and
                // positions match the manager again.
                getChatManager().deleteMessage(getSelectedPosition());
                fragment.refreshMessages(false);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.menu_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // Text content may be a JSON payload. When parsing yields null the raw content is
                // copied; otherwise only the payload's text field is copied.
                String msg = getMessages().get(getSelectedPosition()).getContent();
                ChatInfoMsg infoMsg = GsonHelper.fromJson(msg, ChatInfoMsg.class);
                if (infoMsg == null) {
                    clip.setText(msg); // 复制
                }
                else {
                    clip.setText(infoMsg.text);
                }
                ToastUtil.show("复制到剪贴板");
                popupWindow.dismiss();
            }
        });
        final View collectN = view.findViewById(R.id.menu_n_collect);
        // Tapping the menu outside the delete and copy items collects the message
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-collected message only shows a notice. Text and chat-info messages
                // need no file, so they are registered with a null key and URL. Every other
                // message goes through collectMessage, which deals with the audio file.
                MsgBean targetMessage = getMessages().get(getSelectedPosition());
                if (getMessages().get(getSelectedPosition()).isCollected()) {
                    ToastUtil.show("已收藏");
                    popupWindow.dismiss();
                    return;
                }
                if (targetMessage.isTextInfoMsgType() || targetMessage.isChatInfoMsgType()) {
                    saveCollection(null, null, targetMessage);
                    popupWindow.dismiss();
                    return;
                }
                String local_url = targetMessage.getLocal_url();
                // The local file's size, or 0 when there is no path, is used only in the log line
                // that follows.
                long length = local_url == null ? 0 : new File(local_url).length();
                ImLogger.getInstance().warn(targetMessage + "--" + length);
                collectMessage(getMessages().get(getSelectedPosition()));
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
    }

    /**
     * Uses the local file when the message has one. Otherwise it starts a download with retry
     * count 0, which on success stores the local path and goes on to upload.
     */
    public void collectMessage(MsgBean msgBean) {
        String local_url = getLocalUrl(msgBean);
        if (!TextUtils.isEmpty(local_url)) {
            uploadAndCollect(msgBean, local_url);
        }
        else {
            downloadAudio(msgBean, 0);
        }
    }

    /**
     * The upload runs only while the fragment reference is set. On success the uploaded key and
     * URL go into the collection record; on failure the collect-failed notice is shown.
     */
    private void uploadAndCollect(final MsgBean msg, final String local_url) {
        ImLogger.getInstance().warn("collect");
        if (fragment != null) {
            uploadAudio(msg, new UploadCallback() {
                @Override
                public void uploadFailed(String info) {
                    ImLogger.getInstance().warn(info + "---uploadseccess");
                    onCollectFailed();
                }

                @Override
                public void uploadSuccess(String key, final String url, JSONObject response) {
                    saveCollection(key, url, msg);
                }
            });
        }
    }

    /**
     * Builds a CollectionMsgBean stamped with the current time and a date-only name, picks its
     * type and description by message kind, and registers it. The message is marked collected and
     * the list refreshed only when the response succeeds.
     */
    final void saveCollection(String key, final String url, final MsgBean msgBean) {
        ImLogger.getInstance().warn(url + "---uploadseccess");
        final CollectionMsgBean collectionMsg = new CollectionMsgBean();
        collectionMsg.creator = msgBean.getFrom();
        collectionMsg.url = url;
        collectionMsg.time = System.currentTimeMillis();
        collectionMsg.name = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date
                (collectionMsg.time));
        if (msgBean.isTextInfoMsgType()) {
            collectionMsg.type = CollectionMsgBean.Type.text.type;
            ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msgBean.getContent(), ChatInfoMsg.class);
            if (chatInfoMsg != null)
                collectionMsg.description = chatInfoMsg.text;
            else
                collectionMsg.description = msgBean.getContent();
        }
        else if (msgBean.isChatInfoMsgType()) {
            collectionMsg.type = CollectionMsgBean.Type.chatai.type;
            collectionMsg.description = msgBean.getContent();
        }
        else {
            // Voice content is parsed as milliseconds, and adding 500 before dividing rounds to
            // the nearest second. For example, 61499 gives 61 and 61500 gives 62, which
            // formatDuration renders as 1'2".
            collectionMsg.type = CollectionMsgBean.Type.voice.type;
            collectionMsg.description = formatDuration((Long.parseLong(msgBean.getContent()) +
                    500) / 1000);
        }
        ServiceLocator.getContentManager().regMsgCollection(new TaskCallback() {
            @Override
            public void taskOk(String tag, Object result) {
                handleResponse(tag, (Response) result);
            }

            public void handleResponse(String tag, Response<?> resp) {
                if (resp.isSuccess()) {
                    ImLogger.getInstance().debug("消息收藏成功");
                    ToastUtil.show("消息收藏成功");
                    // The message that was collected is updated, whatever row is selected now.
                    msgBean.setQiniu_url(url);
                    msgBean.setCollected(true);
                    fragment.refreshMessages(false);
                }
                else {
                    onCollectFailed();
                }
            }

            @Override
            public void taskFail(String url, int rc, Object result) {

                onCollectFailed();
            }
        }, collectionMsg);
    }

    /**
     * 消息收藏失败
     */
    final void onCollectFailed() {
        ImLogger.getInstance().debug("收藏消息失败");
        ToastUtil.show("收藏消息失败");
    }

    /**
     * Uploads the message's local file under a name made from the MD5 of the user id followed by
     * the message time, plus ".mp3", so the same user and time always give the same name. The
     * callback reports the outcome.
     */
    private void uploadAudio(MsgBean msgBean, UploadCallback callback) {
        ServiceLocator.getStatsMonitor().getRunnerCenter()
                .setFilePath(getLocalUrl(msgBean))
                .setUserId(ServiceLocator.getEngine().getUserId())
                .setFileName(Md5Utils.md5("" + ServiceLocator.getEngine().getUserId() + msgBean
                        .getTime()) + ".mp3")
                .getSecondaryRunnerCenter().setFileType("user")
                .setCallback(callback).newScheduler();
    }

    /**
     * Values up to 60 stay as seconds followed by a double quote, so 45 gives 45" and 60 gives
     * 60". Above 60 the value is split into minutes and seconds without zero-padding, so 125 gives
     * 2'5".
     */
    public String formatDuration(long duration_sec) {
        String result = duration_sec + "\"";
        if (duration_sec > 60) {
            int minute = (int) (duration_sec / 60);
            int secs = (int) (duration_sec % 60);
            result = String.format("%d'%d\"", minute, secs);
        }
        return result;
    }

    private String getLocalUrl(MsgBean msgBean) {
        return msgBean == null ? null : msgBean.getLocal_url();
    }

    /**
     * Gives up with the failure notice once cnt exceeds 2, so at most three attempts run, with cnt
     * 0, 1 and 2. The target is the part of the remote URL from its last slash with ".mp3"
     * appended, placed in a folder under external storage. The remote URL also serves as the task
     * id.
     */
    private void downloadAudio(final MsgBean msgBean, final int cnt) {
        if (cnt > 2) {
            onCollectFailed();
            return;
        }
        String remote_url = msgBean.getRemote_url();
        remote_url = remote_url.substring(remote_url.lastIndexOf("/"));
        remote_url = remote_url + ".mp3";
        final String localPath = Environment.getExternalStorageDirectory() + File.separator +
                "DemoIMMsg" + File.separator
                + remote_url;
        ServiceLocator.newScheduler()
                .setTaskId(msgBean.getRemote_url())
                .setDownloadDir(localPath)
                .asDownload().setListener(new TaskCallback() {
            @Override
            public void taskOk(String url, Object result) {
                // The path is stored on the message before uploading, so a later collect of the
                // same message skips the download.
                msgBean.setLocal_url(localPath);
                uploadAndCollect(msgBean, localPath);
            }

            @Override
            public void taskFail(String url, int rc, Object result) {
                // Each failure retries with the next count until the limit checked above is
                // reached.
                downloadAudio(msgBean, cnt + 1);
            }
        }).start();
    }

    /**
     * Returns the same default drawable whatever relation is passed.
     */
    int getDefaultIcon(String relation){
        return R.drawable.member_pic_default;
    }
    final int getSelectedPosition() {
        return position;
    }

    void setSelectedPosition(int position) {
        this.position = position;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    /**
     * Every lookup goes through the singleton manager, so the adapter always shows whatever list
     * the manager currently holds.
     */
    final List<MsgBean> getMessages() {
        return getChatManager().getMessages();
    }

    public ChatMessageManager getChatManager() {
        return ChatMessageManager.getInstance();
    }

    /**
     * A message counts as the owner's when its sender equals the manager's owner id;
     * TextUtils.equals also treats two nulls as equal.
     */
    public boolean isSentByMe(MsgBean msgBean) {
        return TextUtils.equals(getChatManager().getOwnerId(), msgBean.getFrom());
    }

}
