package com.fenvonor.robot.phone.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.fenvonor.robot.phone.db.model.ChatInfo;

/**
 * DAO for table "CHAT_INFO" (greenDAO 3.2.2).
 */
public class ChatInfoDao extends AbstractDao<ChatInfo, Long> {

    public static final String TABLENAME = "CHAT_INFO";

    /**
     * Properties of entity ChatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Friend_id = new Property(1, Long.class, "friend_id", true, "FRIEND_ID");
        public final static Property Friend_name = new Property(2, String.class, "friend_name", false, "FRIEND_NAME");
        public final static Property Friend_head = new Property(3, String.class, "Friend_head", false, "FRIEND_HEAD");
        public final static Property Friend_group_id = new Property(4, String.class, "Friend_group_id", false, "FRIEND_GROUP_ID");
        public final static Property Friend_last_msg = new Property(5, String.class, "friend_last_msg", false, "FRIEND_LAST_MSG");
        public final static Property Friend_last_time = new Property(6, Long.class, "friend_last_time", false, "FRIEND_LAST_TIME");
    }

    private Query<ChatInfo> userInfo_ChatInfoListQuery;

    public ChatInfoDao(DaoConfig config) {
        super(config);
    }

    public ChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_INFO\" (" + //
                "\"USER_ID\" INTEGER ," + // 0: user_id
                "\"FRIEND_ID\" INTEGER PRIMARY KEY ," + // 1: friend_id
                "\"FRIEND_NAME\" TEXT ," + // 2: friend_name
                "\"FRIEND_HEAD\" TEXT ," + // 3: Friend_head
                "\"FRIEND_GROUP_ID\" TEXT ," + // 4: Friend_group_id
                "\"FRIEND_LAST_MSG\" TEXT ," + // 5: friend_last_msg
                "\"FRIEND_LAST_TIME\" INTEGER);"); // 6: friend_last_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatInfo entity) {
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
        Long friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindLong(2, friend_id);
        }
        String friend_name = entity.getFriend_name();
        if (friend_name != null) {
            stmt.bindString(3, friend_name);
        }
        String Friend_head = entity.getFriend_head();
        if (Friend_head != null) {
            stmt.bindString(4, Friend_head);
        }
        String Friend_group_id = entity.getFriend_group_id();
        if (Friend_group_id != null) {
            stmt.bindString(5, Friend_group_id);
        }
        String friend_last_msg = entity.getFriend_last_msg();
        if (friend_last_msg != null) {
            stmt.bindString(6, friend_last_msg);
        }
        Long friend_last_time = entity.getFriend_last_time();
        if (friend_last_time != null) {
            stmt.bindLong(7, friend_last_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public ChatInfo readEntity(Cursor cursor, int offset) {
        ChatInfo entity = new ChatInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // friend_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friend_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Friend_head
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Friend_group_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // friend_last_msg
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // friend_last_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatInfo entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriend_head(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFriend_group_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFriend_last_msg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFriend_last_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatInfo entity, long rowId) {
        entity.setFriend_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatInfo entity) {
        if (entity != null) {
            return entity.getFriend_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatInfo entity) {
        return entity.getFriend_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "chatInfoList" to-many relationship of UserInfo. */
    public List<ChatInfo> _queryUserInfo_ChatInfoList(long user_id) {
        synchronized (this) {
            if (userInfo_ChatInfoListQuery == null) {
                QueryBuilder<ChatInfo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.User_id.eq(null));
                userInfo_ChatInfoListQuery = queryBuilder.build();
            }
        }
        Query<ChatInfo> query = userInfo_ChatInfoListQuery.forCurrentThread();
        query.setParameter(0, user_id);
        return query.list();
    }
}
