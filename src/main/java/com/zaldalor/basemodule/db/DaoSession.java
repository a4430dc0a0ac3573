/*
 * Holds one DAO per entity type for a single session over a shared database. The constructor
 * clones each DaoConfig from the master's map and gives the clone an identity scope of the
 * requested type. It then builds the DAO on that config and registers it by entity class, so the
 * base session's generic entity methods reach the right DAO. clear empties the five identity
 * caches, and the getters hand out the same DAO instances for the life of the session.
 */
package com.zaldalor.basemodule.db;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.basemodule.bean.UserDrivingLicense;
import com.zaldalor.basemodule.bean.WXUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig carDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userDriverLicenseDaoConfig;
    private final DaoConfig userDrivingLicenseDaoConfig;
    private final DaoConfig wXUserDaoConfig;

    private final CarDao carDao;
    private final UserDao userDao;
    private final UserDriverLicenseDao userDriverLicenseDao;
    private final UserDrivingLicenseDao userDrivingLicenseDao;
    private final WXUserDao wXUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Works on a clone of the master's config, so the scope set on the next line belongs to
        // this session and not to the map entry that other sessions clone from.
        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userDriverLicenseDaoConfig = daoConfigMap.get(UserDriverLicenseDao.class).clone();
        userDriverLicenseDaoConfig.initIdentityScope(type);

        userDrivingLicenseDaoConfig = daoConfigMap.get(UserDrivingLicenseDao.class).clone();
        userDrivingLicenseDaoConfig.initIdentityScope(type);

        wXUserDaoConfig = daoConfigMap.get(WXUserDao.class).clone();
        wXUserDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope. Passing this links each DAO to
        // this session.
        carDao = new CarDao(carDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userDriverLicenseDao = new UserDriverLicenseDao(userDriverLicenseDaoConfig, this);
        userDrivingLicenseDao = new UserDrivingLicenseDao(userDrivingLicenseDaoConfig, this);
        wXUserDao = new WXUserDao(wXUserDaoConfig, this);

        // Maps each entity class to its DAO, so the base class's generic methods that take an
        // entity object find the DAO by that object's class.
        registerDao(Car.class, carDao);
        registerDao(User.class, userDao);
        registerDao(UserDriverLicense.class, userDriverLicenseDao);
        registerDao(UserDrivingLicense.class, userDrivingLicenseDao);
        registerDao(WXUser.class, wXUserDao);
    }
    
    public void clear() {
        // Empties each DAO's identity cache, so later loads read rows from the database again
        // instead of returning cached objects.
        carDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userDriverLicenseDaoConfig.clearIdentityScope();
        userDrivingLicenseDaoConfig.clearIdentityScope();
        wXUserDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share one
     * identity cache.
     */
    public CarDao getCarDao() {
        return carDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserDriverLicenseDao getUserDriverLicenseDao() {
        return userDriverLicenseDao;
    }

    public UserDrivingLicenseDao getUserDrivingLicenseDao() {
        return userDrivingLicenseDao;
    }

    public WXUserDao getWXUserDao() {
        return wXUserDao;
    }

}
