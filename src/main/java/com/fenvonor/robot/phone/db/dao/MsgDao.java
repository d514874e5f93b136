package com.fenvonor.robot.phone.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.fenvonor.robot.phone.db.model.Msg;

/**
 * DAO for table "MSG" (greenDAO 3.2.2).
 */
public class MsgDao extends AbstractDao<Msg, Long> {

    public static final String TABLENAME = "MSG";

    /**
     * Properties of entity Msg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property From = new Property(2, String.class, "from", false, "FROM");
        public final static Property To = new Property(3, String.class, "to", false, "TO");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Remote_url = new Property(5, String.class, "remote_url", false, "REMOTE_URL");
        public final static Property Local_url = new Property(6, String.class, "local_url", false, "LOCAL_URL");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property HasRead = new Property(8, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property HasSendOut = new Property(9, Boolean.class, "hasSendOut", false, "HAS_SEND_OUT");
        public final static Property HasCollected = new Property(10, Boolean.class, "hasCollected", false, "HAS_COLLECTED");
        public final static Property User_id = new Property(11, Long.class, "user_id", false, "USER_ID");
        public final static Property Group_id = new Property(12, String.class, "group_id", false, "GROUP_ID");
        public final static Property Hardware_id = new Property(13, Long.class, "hardware_id", false, "HARDWARE_ID");
        public final static Property Class_info = new Property(14, String.class, "class_info", false, "CLASS_INFO");
        public final static Property User_info = new Property(15, String.class, "user_info", false, "USER_INFO");
    }

    public MsgDao(DaoConfig config) {
        super(config);
    }

    public MsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"FROM\" TEXT ," + // 2: from
                "\"TO\" TEXT ," + // 3: to
                "\"CONTENT\" TEXT ," + // 4: content
                "\"REMOTE_URL\" TEXT ," + // 5: remote_url
                "\"LOCAL_URL\" TEXT ," + // 6: local_url
                "\"TIME\" INTEGER ," + // 7: time
                "\"HAS_READ\" INTEGER ," + // 8: hasRead
                "\"HAS_SEND_OUT\" INTEGER ," + // 9: hasSendOut
                "\"HAS_COLLECTED\" INTEGER ," + // 10: hasCollected
                "\"USER_ID\" INTEGER ," + // 11: user_id
                "\"GROUP_ID\" TEXT ," + // 12: group_id
                "\"HARDWARE_ID\" INTEGER ," + // 13: hardware_id
                "\"CLASS_INFO\" TEXT ," + // 14: class_info
                "\"USER_INFO\" TEXT);"); // 15: user_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Msg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(4, to);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String remote_url = entity.getRemote_url();
        if (remote_url != null) {
            stmt.bindString(6, remote_url);
        }
        String local_url = entity.getLocal_url();
        if (local_url != null) {
            stmt.bindString(7, local_url);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.bindLong(9, hasRead ? 1L : 0L);
        }
        Boolean hasSendOut = entity.getHasSendOut();
        if (hasSendOut != null) {
            stmt.bindLong(10, hasSendOut ? 1L : 0L);
        }
        Boolean hasCollected = entity.getHasCollected();
        if (hasCollected != null) {
            stmt.bindLong(11, hasCollected ? 1L : 0L);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(12, user_id);
        }
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(13, group_id);
        }
        Long hardware_id = entity.getHardware_id();
        if (hardware_id != null) {
            stmt.bindLong(14, hardware_id);
        }
        String class_info = entity.getClass_info();
        if (class_info != null) {
            stmt.bindString(15, class_info);
        }
        String user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(16, user_info);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Msg entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Msg readEntity(Cursor cursor, int offset) {
        Msg entity = new Msg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // from
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // to
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remote_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // local_url
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // hasRead
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // hasSendOut
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // hasCollected
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // user_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // group_id
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // hardware_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // class_info
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // user_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Msg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemote_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocal_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHasRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setHasSendOut(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setHasCollected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setUser_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setGroup_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHardware_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setClass_info(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUser_info(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(Msg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Msg entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Msg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
