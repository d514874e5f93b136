// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: sending and receiving messages inside this process. A sent message is stored in its
// conversation (so what was sent can be read back) and its status callback told on the SDK
// thread; a message that another user sends to the logged-in user, or to a group the user is in,
// is stored unread and handed to the message listeners.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(final EMMessage message) {
        EMClient.worker.execute(new Runnable() {
            @Override
            public void run() {
                String me = client.getCurrentUser();
                if (message.getFrom() == null) {
                    if (me == null) {
                        if (message.messageStatusCallback != null) {
                            message.messageStatusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                        }
                        return;
                    }
                    message.setFrom(me);
                }
                if (message.getBody() instanceof EMVoiceMessageBody) {
                    EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
                    body.setRemoteUrl(Uri.fromFile(new File(body.getLocalUrl())).toString());
                }
                boolean outgoing = message.getFrom().equals(me);
                boolean group = message.chatType == EMMessage.ChatType.GroupChat;
                message.unread = !outgoing;
                getConversation(group || outgoing ? message.getTo() : message.getFrom()).add(message);
                if (message.messageStatusCallback != null) {
                    message.messageStatusCallback.onSuccess();
                }
                boolean forMe = group ? client.groupManager().isMember(message.getTo(), me) : message.getTo().equals(me);
                if (!outgoing && forMe) {
                    List<EMMessage> received = Collections.singletonList(message);
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(received);
                    }
                }
            }
        });
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void loadAllConversations() {
        // conversations are held in memory; nothing to load
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
