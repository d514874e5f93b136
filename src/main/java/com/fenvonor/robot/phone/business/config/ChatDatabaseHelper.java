/*
 * Opens the greenDAO database under a fixed name and upgrades older schemas to version 8. The
 * upgrade creates the ChatInfo table and adds two text columns to MSG, using the two shared ALTER
 * statements.
 */
package com.fenvonor.robot.phone.business.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.db.dao.ChatInfoDao;
import com.fenvonor.robot.phone.db.dao.DaoMaster;
import com.fenvonor.robot.phone.db.dao.MsgDao;

import org.greenrobot.greendao.database.Database;

public class ChatDatabaseHelper extends DaoMaster.OpenHelper {
    public static final String ADD_CLASS_INFO_SQL = "ALTER TABLE MSG ADD " + MsgDao.Properties.Class_info.columnName + " TEXT";
    public static final String ADD_USER_INFO_SQL = "ALTER TABLE MSG ADD " + MsgDao.Properties.User_info.columnName + " TEXT";

    public ChatDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, "doobaDB", factory);

    }

    /**
     * 数据库升级
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        Logger.debug("DateBaseCfg", "onUpgrade TAbleoldVersion" + oldVersion + "newVersion" + newVersion);
        // An upgrade from 0 to 0 rebuilds from scratch: every table is dropped and recreated.
        if (oldVersion == 0 && newVersion == 0) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
        // Example: 5 to 8 creates the ChatInfo table and adds both columns, while 6 to 8 adds only
        // the columns. Apart from 0 to 0, any target other than 8 changes nothing.
        if (oldVersion <= 5 && newVersion == 8) {
            Logger.info("DateBaseCfg", "Create TAbleChatInfoDao");
            ChatInfoDao.createTable(db, true);
        }

        Logger.info("DateBaseCfg", " oldVersion " + oldVersion);
        if (oldVersion <= 6 && newVersion == 8) {
            Logger.info("DateBaseCfg", "=====>add columnNameMsgDao " + oldVersion);
            db.execSQL(ADD_CLASS_INFO_SQL);
            db.execSQL(ADD_USER_INFO_SQL);
        }

        // From version 7 the columns are added only when the engine reports they are needed; this
        // branch and the one above never both run, so no column is added twice.
        if (oldVersion == 7 && newVersion == 8 && ServiceLocator.getEngine().needsMsgColumns()) {
            Logger.info("DateBaseCfg", "=====>add columnNameMsgDao " + oldVersion);
            db.execSQL(ADD_CLASS_INFO_SQL);
            db.execSQL(ADD_USER_INFO_SQL);
        }
    }
}
