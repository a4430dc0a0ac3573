/*
 * Ties five entity DAOs to one database at schema version 9. Static helpers create or drop all
 * their tables, OpenHelper creates them when a database is first made, and DevOpenHelper rebuilds
 * them on a version change. A DaoMaster instance registers each DAO class so DaoSession can build
 * DAOs from the shared config map. newDevSession shows the call order: open through a helper,
 * build a DaoMaster, then call newSession.
 */
package com.zaldalor.basemodule.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper. Raising it makes existing databases run onUpgrade, which in
     * DevOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each call fails if its table already exists.
        CarDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserDriverLicenseDao.createTable(db, ifNotExists);
        UserDrivingLicenseDao.createTable(db, ifNotExists);
        WXUserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CarDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserDriverLicenseDao.dropTable(db, ifExists);
        UserDrivingLicenseDao.dropTable(db, ifExists);
        WXUserDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suffices because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets missing tables be skipped. All tables are then recreated empty,
            // so every row is lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets an entry in daoConfigMap. DaoSession looks up all five by
        // class and calls clone on the result, so leaving one out would fail there with a
        // NullPointerException.
        registerDaoClass(CarDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserDriverLicenseDao.class);
        registerDaoClass(UserDrivingLicenseDao.class);
        registerDaoClass(WXUserDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses a session-wide identity scope, so a key loaded twice in one session yields the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb runs onCreate or onUpgrade as needed before the DaoMaster is built on it.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
