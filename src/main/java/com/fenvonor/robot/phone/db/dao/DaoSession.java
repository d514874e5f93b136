package com.fenvonor.robot.phone.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fenvonor.robot.phone.db.model.Msg;
import com.fenvonor.robot.phone.db.model.User;
import com.fenvonor.robot.phone.db.model.Baby;
import com.fenvonor.robot.phone.db.model.Hardware;
import com.fenvonor.robot.phone.db.model.Alarm;
import com.fenvonor.robot.phone.db.model.ChatInfo;

/**
 * One session over the DAOs of {@link DaoMaster} (greenDAO 3.2.2).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig msgDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig babyDaoConfig;
    private final DaoConfig hardwareDaoConfig;
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig chatInfoDaoConfig;

    private final MsgDao msgDao;
    private final UserDao userDao;
    private final BabyDao babyDao;
    private final HardwareDao hardwareDao;
    private final AlarmDao alarmDao;
    private final ChatInfoDao chatInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        msgDaoConfig = daoConfigMap.get(MsgDao.class).clone();
        msgDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        babyDaoConfig = daoConfigMap.get(BabyDao.class).clone();
        babyDaoConfig.initIdentityScope(type);

        hardwareDaoConfig = daoConfigMap.get(HardwareDao.class).clone();
        hardwareDaoConfig.initIdentityScope(type);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        chatInfoDaoConfig = daoConfigMap.get(ChatInfoDao.class).clone();
        chatInfoDaoConfig.initIdentityScope(type);

        msgDao = new MsgDao(msgDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        babyDao = new BabyDao(babyDaoConfig, this);
        hardwareDao = new HardwareDao(hardwareDaoConfig, this);
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        chatInfoDao = new ChatInfoDao(chatInfoDaoConfig, this);

        registerDao(Msg.class, msgDao);
        registerDao(User.class, userDao);
        registerDao(Baby.class, babyDao);
        registerDao(Hardware.class, hardwareDao);
        registerDao(Alarm.class, alarmDao);
        registerDao(ChatInfo.class, chatInfoDao);
    }

    public void clear() {
        msgDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        babyDaoConfig.clearIdentityScope();
        hardwareDaoConfig.clearIdentityScope();
        alarmDaoConfig.clearIdentityScope();
        chatInfoDaoConfig.clearIdentityScope();
    }

    public MsgDao getMsgDao() {
        return msgDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public BabyDao getBabyDao() {
        return babyDao;
    }

    public HardwareDao getHardwareDao() {
        return hardwareDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }
}
