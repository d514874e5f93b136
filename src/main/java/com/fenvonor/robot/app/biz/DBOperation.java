/*
 * Singleton gateway that maps the logged-in account and chat messages onto the greenDAO tables
 * reached through ServiceLocator's DaoSession. Account rows for user, baby and hardware are
 * rebuilt from the account manager and engine and written with insertOrReplace. Messages come in
 * as MsgBean, become Msg rows tagged with the current user id, and are read back through query
 * builders and converted to MsgBean again. Ids from the engine pass through getLongId, so a
 * missing id becomes -1. The public paging loaders hand back null instead of a list when their
 * query helper returns null.
 */
package com.fenvonor.robot.app.biz;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;
import com.fenvonor.robot.phone.db.dao.DaoSession;
import com.fenvonor.robot.phone.db.dao.MsgDao;
import com.fenvonor.robot.phone.db.model.Alarm;
import com.fenvonor.robot.phone.db.model.Baby;
import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.db.model.Hardware;
import com.fenvonor.robot.phone.db.model.Msg;
import com.fenvonor.robot.phone.db.model.User;
import com.fenvonor.robot.phone.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBOperation {
    /**
     * Created eagerly when the class loads, so use() never needs a null check.
     */
    private static DBOperation instance = new DBOperation();

    private DBOperation() {
    }

    public static DBOperation use() {
        return instance;
    }

    /**
     * Fetched on every call rather than cached, so each operation uses whatever session
     * ServiceLocator holds at that moment.
     */
    private DaoSession db() {
        return ServiceLocator.getDaoSession();
    }


    /**
     * 注册登录 所有信息一起被同步到DB
     */
    public void regAllInfoToDB() {
        // Each update reads its own ids from the engine, so none of the three writes depends on
        // another's result.
        updateBaby();
        updateUser();
        updateHardWare();
    }


    /**
     * 更新用户信息 只更新有登陆用户信息的情况
     */
    public void updateUser() {
        // With no account info the relation stays null and the head image is an empty string.
        MyInfo myInfo = ServiceLocator.getAccountManager().getMineInfo();
        String myRelation = null;
        String myHead = "";
        if (myInfo != null) {
            myRelation = myInfo.relation;
            myHead = myInfo.image;
        }
        Integer id = ServiceLocator.getEngine().getUserId();
        // No row is written unless the engine reports a positive user id. The phone number fills
        // both the second and third User fields.
        if (null != id && id > 0) {
            User user = new User(getLongId(id), ServiceLocator.getEngine().getUserPhone(),
                    ServiceLocator.getEngine().getUserPhone(),
                    myHead, myRelation, getHardwareId(), getBabyId());
            db().getUserDao().insertOrReplace(user);
        }
    }

    /**
     * 更新宝宝信息
     */
    private void updateBaby() {

        BabyInfo myBabyInfo = ServiceLocator.getAccountManager().getBabyInfo();
        String bbsName = "";
        int sex = 0;
        long birthday = 0;
        String babyHead = "";
        // Without baby info a row is still written, with empty name and head, sex 0 and birthday
        // 0. It is keyed by getBabyId, which is -1 when the engine has no baby id.
        if (myBabyInfo != null) {
            bbsName = myBabyInfo.name;
            sex = myBabyInfo.sex;
            birthday = myBabyInfo.birthday;
            babyHead = myBabyInfo.image;
        }
        Baby baby = new Baby(getBabyId(), bbsName, sex, getHardwareId(), getUserId(), birthday, babyHead);
        db().getBabyDao().insertOrReplace(baby);
    }

    /**
     * 更新硬件信息
     */
    private void updateHardWare() {
        // getText turns a null or empty display name into "" before it is stored.
        Hardware hardware = new Hardware(getHardwareId(), getText(ServiceLocator.getEngine().getDisplayName()));
        db().getHardwareDao().insertOrReplace(hardware);
    }


    /** --------------------------- 以下是信息存储 ----------------------------*/

    public Alarm getAlarm(long alarmID) {
        // greenDAO's load returns null when no row has this key.
        return db().getAlarmDao().load(alarmID);
    }

    public long updateAlarm(Alarm alarm) {
        // Returns the row id of the inserted or replaced alarm.
        return db().getAlarmDao().insertOrReplace(alarm);
    }

    @NonNull
    private List<MsgBean> transMsgToMsgBean(List<Msg> msgList) {
        List<MsgBean> msgBeanList = new ArrayList<>();
        for (Msg msg : msgList) {
            MsgBean bean = new MsgBean(msg.getId(), msg.getType(), msg.getFrom(), msg.getTo(),
                    msg.getContent(), msg.getRemote_url(), msg.getLocal_url(), msg.getTime(),
                    msg.getHasRead(), msg.getHasSendOut(), msg.getHasCollected());
            bean.setClassInfo(msg.getClass_info());
            bean.setUserInfo(msg.getUser_info());

            if (bean.isChatOtherCartoonMsgType() || bean.isChatOtherMsgType()) {
                bean.setChatWithSomeBody(msg.getGroup_id());
            } else {
                bean.groupid = msg.getGroup_id();
            }
            msgBeanList.add(bean);
            Logger.debug("IM_FUNC", msg.getId() + "  " + msg.getGroup_id() + "   " + msg.getType());
        }
        return msgBeanList;
    }


    @NonNull
    private List<MsgBean> transMsgToClassMsgBean(List<Msg> msgList) {
        List<MsgBean> msgBeanList = new ArrayList<>();
        List<String> box = new ArrayList<>();
        for (Msg msg : msgList) {
            MsgBean bean = new MsgBean(msg.getId(), msg.getType(), msg.getFrom(), msg.getTo(),
                    msg.getContent(), msg.getRemote_url(), msg.getLocal_url(), msg.getTime(),
                    msg.getHasRead(), msg.getHasSendOut(), msg.getHasCollected());
            // Unlike transMsgToMsgBean, groupid is set on every bean here, chat types included.
            if (bean.isChatOtherCartoonMsgType() || bean.isChatOtherMsgType()) {
                bean.setChatWithSomeBody(msg.getGroup_id());
            }
            bean.setClassInfo(msg.getClass_info());
            bean.setUserInfo(msg.getUser_info());
            bean.groupid = msg.getGroup_id();
            // box holds the group ids already emitted. Any later, older message of the same group
            // falls into the else branch.
            if (!box.contains(msg.getGroup_id()) && !TextUtils.equals(msg.getGroup_id(), ServiceLocator.getEngine().getGroupId())) {
                msgBeanList.add(bean);
                box.add(msg.getGroup_id());
                Logger.debug("IM_FUNC", " 这个 群组的消息 未被添加 " + msg.getGroup_id() + "   " + msg.getTime());
            } else {
                Logger.debug("IM_FUNC", " 这个 群组的消息 已经被添加 " + msg.getGroup_id() + "   " + msg.getTime());
            }
        }
        return msgBeanList;
    }

    public List<MsgBean> loadAllMsg(int skip, String groupID) {
        // The skip argument is matched against the User_id column. No order is given, so rows come
        // back in database order.
        List<Msg> msgList = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(skip), MsgDao.Properties.Group_id.eq(groupID)).build().list();
        return transMsgToMsgBean(msgList);
    }

    public List<MsgBean> loadClass(int skip) {
        // Sorting by time descending is what lets transMsgToClassMsgBean keep the newest message
        // per group.
        List<Msg> msgList = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(skip))
                .orderDesc(MsgDao.Properties.Time).build().list();
        return transMsgToClassMsgBean(msgList);
    }

    public List<MsgBean> loadMsgList(int skip) {
        // Runs the same query and conversion as loadClass.
        List<Msg> msgList = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(skip))
                .orderDesc(MsgDao.Properties.Time).build().list();
        return transMsgToClassMsgBean(msgList);
    }

    public List<MsgBean> loadMoreGroupMsgDesc(String groupID) {
        // getGroupMsgQueryDesc never returns null, so this yields a list with zero or one
        // messages: the newest one by time.
        Query<Msg> msgQuery = getGroupMsgQueryDesc(getUserId(), groupID);
        return msgQuery == null ? null : transMsgToMsgBean(msgQuery.list());
    }

    public List<MsgBean> loadMoreGroupMsg(String groupID, int loadedCount, int pageSize) {
        // Pages backwards through a group. loadedCount counts the newest messages already shown,
        // and the result is the next older block in ascending id order.
        Query<Msg> msgQuery = getGroupMsgQuery(loadedCount, pageSize, getUserId(), groupID);
        return msgQuery == null ? null : transMsgToMsgBean(msgQuery.list());
    }


    public List<MsgBean> loadMoreOtherMsg(int userID, int loadedCount, int pageSize) {
        long lUserID = getUserId();
        Logger.debug("IM_FUNC", lUserID + "  " + userID + "   ");
        // The partner id is turned into a string so it can be joined into the "myId_otherId" group
        // id.
        Query<Msg> msgQuery = getOtherMsgQuery(loadedCount, pageSize, lUserID, "" + userID);
        return msgQuery == null ? null : transMsgToMsgBean(msgQuery.list());
    }

    /**
     * Returns null when nothing is left past loadedCount. Example: 50 rows, loadedCount 10,
     * pageSize 20 gives size 40, offset 20, limit 20, in ascending id order.
     */
    private Query<Msg> getOtherMsgQuery(int loadedCount, int pageSize, long myID, String otherID) {
        //聊天记录的 group_id 是 自己的id_对方的id
        QueryBuilder<Msg> qb = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(myID), MsgDao.Properties.Group_id.eq(myID + "_" + otherID));
        // size counts the rows not yet loaded. The long count is cast to int.
        int size = (int) (qb.count() - loadedCount);
        if (size <= 0) {
            return null;
        }


        int limit = 0, offset = 0;
        if (size <= pageSize) {
            limit = size;
        } else {
            offset = size - pageSize;
            limit = pageSize;
        }
        qb.orderAsc(MsgDao.Properties.Id).limit(limit).offset(offset);
        Query<Msg> msgQuery = qb.build();

        return msgQuery;
    }

    private Query<Msg> getGroupMsgQuery(int loadedCount, int pageSize, long myID, String groupID) {
        // Example: 45 rows, loadedCount 20, pageSize 20 gives size 25, offset 5 and limit 20. That
        // returns positions 6 to 25 and leaves the 5 oldest for the next call. With 15 rows and
        // nothing loaded, size 15 gives offset 0 and limit 15.
        QueryBuilder<Msg> qb = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(myID), MsgDao.Properties.Group_id.eq(groupID));
        int size = (int) (qb.count() - loadedCount);
        if (size <= 0) {
            return null;
        }

        int limit = 0, offset = 0;
        if (size <= pageSize) {
            limit = size;
        } else {
            offset = size - pageSize;
            limit = pageSize;
        }
        qb.orderAsc(MsgDao.Properties.Id).limit(limit).offset(offset);
        Query<Msg> msgQuery = qb.build();
        return msgQuery;
    }


    private Query<Msg> getGroupMsgQueryDesc(long myID, String groupID) {
        QueryBuilder<Msg> qb = db().getMsgDao().queryBuilder().where(MsgDao.Properties.User_id.eq(myID), MsgDao.Properties.Group_id.eq(groupID));
        // Picks only the single newest row of the group.
        qb.orderDesc(MsgDao.Properties.Time).limit(1);
        Query<Msg> msgQuery = qb.build();
        return msgQuery;
    }

    /**
     * Chat-type beans are stored under their chat partner instead of groupID. The generated ids
     * are not written back into the beans.
     */
    public void importAllMsg(String groupID, List<MsgBean> msgBeanList) {
        MsgDao msgDao = db().getMsgDao();
        long userID = getUserId();
        long hardwareId = getHardwareId();
        for (MsgBean bean : msgBeanList) {
            if (bean.isChatOtherMsgType() || bean.isChatOtherCartoonMsgType()) {
                Logger.debug("IM_FUNC", "importAllMsg-->" + bean.getChatWithSomeBody());
                msgDao.insertOrReplace(new Msg(bean, userID, bean.getChatWithSomeBody(), hardwareId));
            } else {
                msgDao.insertOrReplace(new Msg(bean, userID, groupID, hardwareId));
            }

        }
    }

    public void importSingleMsg(String groupID, MsgBean msg) {
        long userID = getUserId();
        long hardwareId = getHardwareId();
        // insertOrReplace returns the row id. Storing it in the bean lets deleteSingleMsg later
        // remove this exact row.
        long id = db().getMsgDao().insertOrReplace(new Msg(msg, userID, groupID, hardwareId));
        msg.setId(id);
    }

    public void importClassMsg(MsgBean msg, String groupID) {
        long userID = getUserId();
        // Class messages are stored with hardware id -1, so loadAllUnSendOutMsg, which filters by
        // the real hardware id, does not return them.
        long id = db().getMsgDao().insertOrReplace(new Msg(msg, userID, groupID, -1L));
        msg.setId(id);
    }

    public void importChatOtherMsg(MsgBean msg, boolean saveFriendChatInfo) {
        // The content is parsed as ChatInfoMsg JSON. The chosen friend or own id goes through
        // Integer.valueOf, which throws NumberFormatException on a non-numeric id.
        ChatInfoMsg chatMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
        long userID = getUserId();
        long id = db().getMsgDao().insertOrReplace(new Msg(msg, userID, Integer.valueOf(saveFriendChatInfo ? chatMsg.friednID : chatMsg.mineID).intValue()));
        Logger.debug("IM_FUNC", "" + id + "-->" + Integer.valueOf(saveFriendChatInfo ? chatMsg.friednID : chatMsg.mineID));
        msg.setId(id);
        // Reloads the row just written, only for logging.
        Logger.debug("IM_FUNC", id + "-->:" + db().getMsgDao().load(id));
        // After the message row, a ChatInfo summary row is written for the conversation.
        loadChatInfo(msg, saveFriendChatInfo);
    }

    public void loadChatInfo(MsgBean msg, boolean saveFriendChatInfo) {
        // Parses the content again. Nothing is written when the friend id equals the own id.
        ChatInfoMsg chatMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
        if (TextUtils.equals(chatMsg.friednID, chatMsg.mineID)) {
            return;
        }
        if (msg.isChatOtherMsgType()) {
            // The ChatInfo row is tied to the current user and the partner id. saveFriendChatInfo
            // picks the friend-side id, name, head and group, or the own-side ones. The message
            // text and time become the preview.
            ServiceLocator.getDaoSession().getChatInfoDao().insertOrReplace(new ChatInfo(
                    (long) ServiceLocator.getEngine().getUserId().intValue(), saveFriendChatInfo ? Long.valueOf(chatMsg.friednID) : Long.valueOf(chatMsg.mineID)
                    , saveFriendChatInfo ? chatMsg.friendName : chatMsg.name, saveFriendChatInfo ? chatMsg.friendhead : chatMsg.head, saveFriendChatInfo ? chatMsg.friendGroupID : chatMsg.mineGroupID, chatMsg.text, msg.getTime()));

        } else if (msg.isChatOtherCartoonMsgType()) {
            // For cartoon messages the text holds a Book JSON, and the book's name is stored as
            // the preview. Messages of any other type write no ChatInfo.
            MyBookResult.Book book = GsonHelper.fromJson(chatMsg.text, MyBookResult.Book.class);
            ServiceLocator.getDaoSession().getChatInfoDao().insertOrReplace(new ChatInfo(
                    (long) ServiceLocator.getEngine().getUserId().intValue(), saveFriendChatInfo ? Long.valueOf(chatMsg.friednID) : Long.valueOf(chatMsg.mineID)
                    , saveFriendChatInfo ? chatMsg.friendName : chatMsg.name, saveFriendChatInfo ? chatMsg.friendhead : chatMsg.head, saveFriendChatInfo ? chatMsg.friendGroupID : chatMsg.mineGroupID, book.name, msg.getTime()));
        }


    }


    public List<MsgBean> loadAllUnSendOutMsg(String groupID) {
        MsgDao msgDao = db().getMsgDao();
        long hardwareId = getHardwareId();
        // Filters by the current hardware id rather than the user id, and keeps only rows not yet
        // sent out.
        List<Msg> msgList = msgDao.queryBuilder().where(MsgDao.Properties.Hardware_id.eq(hardwareId)
                , MsgDao.Properties.Group_id.eq(groupID)
                , MsgDao.Properties.HasSendOut.eq(false)).list();
        return transMsgToMsgBean(msgList);
    }


    public void deleteSingleMsg(MsgBean msgBean) {
        MsgDao msgDao = db().getMsgDao();
        // Relies on the bean id set by importSingleMsg, importClassMsg or importChatOtherMsg.
        msgDao.deleteByKey(msgBean.getId());
    }

    public void delGroupMsgByID(String groupID) {
        MsgDao msgDao = db().getMsgDao();
        // Removes only the current user's rows of this group, inside one transaction.
        List<Msg> msgList = msgDao.queryBuilder().where(MsgDao.Properties.User_id.eq(getUserId())
                , MsgDao.Properties.Group_id.eq(groupID)).list();
        msgDao.deleteInTx(msgList);
        // Logs the newest remaining message of the group, which should be an empty list after the
        // delete.
        Logger.debug("IM_FUNC", "" + loadMoreGroupMsgDesc(groupID));
    }

    public void importSingleUnSendMsg(String groupID, String content, int type) {
        MsgDao msgDao = db().getMsgDao();
        long userID = getUserId();
        long hardwareId = getHardwareId();
        // The bean is built from the engine's user id and current group id, but the row is stored
        // under the groupID argument. The new row id is not returned.
        MsgBean msg = new MsgBean(ServiceLocator.getEngine().getUserId(), content, type, ServiceLocator.getEngine().getGroupId(), false);
        msgDao.insertOrReplace(new Msg(msg, userID, groupID, hardwareId));
    }


    private long getUserId() {
        return getLongId(ServiceLocator.getEngine().getUserId());
    }


    private long getHardwareId() {
        return getLongId(ServiceLocator.getEngine().getHardwareId());
    }

    private long getBabyId() {
        return getLongId(ServiceLocator.getEngine().getBabyId());
    }

    /**
     * Maps a missing engine id to -1, so callers always get a primitive long.
     */
    private long getLongId(Integer id) {
        if (null == id) {
            return -1;
        } else {
            return id;
        }
    }

    private String getText(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

}
