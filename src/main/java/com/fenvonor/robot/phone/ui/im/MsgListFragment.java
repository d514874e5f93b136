package com.fenvonor.robot.phone.ui.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.ui.mainpage.main.UnreadEvent;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：首页第3个标签。第一行是家庭圈群聊，其后是好友单聊（本地ChatInfo表）；每行带未读标记，点击进入IMActivity。
 * Unread counts are the ones LannezoApplicationLike marks per chat key while no chat is in front:
 * the group id for the family circle, "userId_friendId" for a friend.
 */
public class MsgListFragment extends StatFragment {

    RecyclerView recyclerView;
    TextView tvNoMsg;
    final List<ChatInfo> chats = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_msglist, container, false);
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);
        view.findViewById(R.id.clear_all).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("消息");
        tvNoMsg = (TextView) view.findViewById(R.id.tv_nomsg);
        tvNoMsg.setText("暂时没有消息");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ChatListAdapter());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ServiceLocator.getEngine().getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscribe
    public void onGroupInfo(GroupInfo groupInfo) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    /**
     * Reloads the rows and tells the main page whether any chat is still unread.
     */
    void refresh() {
        chats.clear();
        if (hasFamilyGroup()) {
            chats.add(null);
        }
        chats.addAll(ServiceLocator.getDaoSession().getChatInfoDao()
                ._queryUserInfo_ChatInfoList(ServiceLocator.getEngine().getUserId()));
        recyclerView.getAdapter().notifyDataSetChanged();
        tvNoMsg.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);

        boolean unread = false;
        for (ChatInfo chat : chats) {
            unread |= getUnreadCount(chat) > 0;
        }
        ServiceLocator.getEngine().getBus().post(new UnreadEvent(unread));
    }

    static boolean hasFamilyGroup() {
        String groupId = ServiceLocator.getEngine().getGroupId();
        return !TextUtils.isEmpty(groupId) && !TextUtils.equals(groupId, "-1");
    }

    /**
     * A null row stands for the family circle.
     */
    static int getUnreadCount(ChatInfo chat) {
        return ServiceLocator.getEngine().getUnreadMsgCount(chat == null
                ? ServiceLocator.getEngine().getGroupId()
                : ServiceLocator.getEngine().getUserId() + "_" + chat.getFriend_id());
    }

    class ChatListAdapter extends RecyclerView.Adapter<ChatViewHolder> {

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChatViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(ChatViewHolder holder, int position) {
            holder.bind(chats.get(position));
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }

    class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        ImageView unreadDot;
        TextView titleView;
        TextView contentView;
        ChatInfo chat;

        ChatViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.msg_photo);
            unreadDot = (ImageView) itemView.findViewById(R.id.msg_unread_dot);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            contentView = (TextView) itemView.findViewById(R.id.msg_content);
            itemView.findViewById(R.id.msg_time).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        void bind(ChatInfo chat) {
            this.chat = chat;
            if (chat == null) {
                titleView.setText("家庭圈");
                contentView.setText("");
                avatarView.setImageResource(R.drawable.ic_bolo);
            } else {
                titleView.setText(chat.getFriend_name());
                contentView.setText(chat.getFriend_last_msg());
                ServiceLocator.getImageManager(getActivity()).load(chat.getFriend_head())
                        .error(R.mipmap.ic_msgcenter_user_avatar).into(avatarView);
            }
            unreadDot.setVisibility(getUnreadCount(chat) > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (chat == null) {
                IMActivity.start(getActivity());
            } else {
                IMActivity.startWithExtras(getActivity(), chat.getFriend_name(),
                        Integer.valueOf(String.valueOf(chat.getFriend_id())), chat.getFriend_group_id(), chat.getFriend_head());
            }
        }
    }
}
