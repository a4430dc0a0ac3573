package com.zaldalor.basemodule.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldalor.basemodule.bean.UserDrivingLicense;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "UserDrivingLicense" table, laid out like CarDao: column order, Properties ordinals, bind
 * indices and cursor offsets follow the UserDrivingLicense constructor order.
 */
public class UserDrivingLicenseDao extends AbstractDao<UserDrivingLicense, Long> {

    public static final String TABLENAME = "UserDrivingLicense";

    /**
     * Properties of entity UserDrivingLicense.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property DrivingLicense = new Property(2, String.class, "drivingLicense", false, "DRIVING_LICENSE");
        public final static Property EngineNo = new Property(3, String.class, "engineNo", false, "ENGINE_NO");
        public final static Property Framenumber = new Property(4, String.class, "framenumber", false, "FRAMENUMBER");
        public final static Property LicensePlate = new Property(5, String.class, "licensePlate", false, "LICENSE_PLATE");
        public final static Property FirstLicenseUrl = new Property(6, String.class, "firstLicenseUrl", false, "FIRST_LICENSE_URL");
        public final static Property SecondLicenseUrl = new Property(7, String.class, "secondLicenseUrl", false, "SECOND_LICENSE_URL");
        public final static Property Certified = new Property(8, int.class, "certified", false, "CERTIFIED");
    }

    public UserDrivingLicenseDao(DaoConfig config) {
        super(config);
    }

    public UserDrivingLicenseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UserDrivingLicense\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"DRIVING_LICENSE\" TEXT," + // 2: drivingLicense
                "\"ENGINE_NO\" TEXT," + // 3: engineNo
                "\"FRAMENUMBER\" TEXT," + // 4: framenumber
                "\"LICENSE_PLATE\" TEXT," + // 5: licensePlate
                "\"FIRST_LICENSE_URL\" TEXT," + // 6: firstLicenseUrl
                "\"SECOND_LICENSE_URL\" TEXT," + // 7: secondLicenseUrl
                "\"CERTIFIED\" INTEGER NOT NULL );"); // 8: certified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserDrivingLicense\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDrivingLicense entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        String drivingLicense = entity.getDrivingLicense();
        if (drivingLicense != null) {
            stmt.bindString(3, drivingLicense);
        }
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(4, engineNo);
        }
        String framenumber = entity.getFramenumber();
        if (framenumber != null) {
            stmt.bindString(5, framenumber);
        }
        String licensePlate = entity.getLicensePlate();
        if (licensePlate != null) {
            stmt.bindString(6, licensePlate);
        }
        String firstLicenseUrl = entity.getFirstLicenseUrl();
        if (firstLicenseUrl != null) {
            stmt.bindString(7, firstLicenseUrl);
        }
        String secondLicenseUrl = entity.getSecondLicenseUrl();
        if (secondLicenseUrl != null) {
            stmt.bindString(8, secondLicenseUrl);
        }
        stmt.bindLong(9, entity.getCertified());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDrivingLicense entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        String drivingLicense = entity.getDrivingLicense();
        if (drivingLicense != null) {
            stmt.bindString(3, drivingLicense);
        }
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(4, engineNo);
        }
        String framenumber = entity.getFramenumber();
        if (framenumber != null) {
            stmt.bindString(5, framenumber);
        }
        String licensePlate = entity.getLicensePlate();
        if (licensePlate != null) {
            stmt.bindString(6, licensePlate);
        }
        String firstLicenseUrl = entity.getFirstLicenseUrl();
        if (firstLicenseUrl != null) {
            stmt.bindString(7, firstLicenseUrl);
        }
        String secondLicenseUrl = entity.getSecondLicenseUrl();
        if (secondLicenseUrl != null) {
            stmt.bindString(8, secondLicenseUrl);
        }
        stmt.bindLong(9, entity.getCertified());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserDrivingLicense readEntity(Cursor cursor, int offset) {
        UserDrivingLicense entity = new UserDrivingLicense(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // drivingLicense
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // engineNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // framenumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // licensePlate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstLicenseUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // secondLicenseUrl
            cursor.getInt(offset + 8) // certified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDrivingLicense entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setDrivingLicense(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngineNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFramenumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLicensePlate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstLicenseUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSecondLicenseUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCertified(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDrivingLicense entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDrivingLicense entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDrivingLicense entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
