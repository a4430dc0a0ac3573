/*
 * Maps Car objects to rows of the "Car" SQLite table and back, on top of greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name. createTable lays the columns out in that
 * same order, bindValues writes an entity into statement parameters numbered ordinal plus one, and
 * both readEntity methods read cursor columns at offset plus ordinal. All four must agree on
 * order, because moving a column in one of them shifts every later value into the wrong field. The
 * key is the long id stored in "_id", which is copied back onto the entity after an insert.
 */
package com.zaldalor.basemodule.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldalor.basemodule.bean.Car;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, matching the id column. Reads and writes go through the ordinal-ordered
 * methods below.
 */
public class CarDao extends AbstractDao<Car, Long> {

    /**
     * createTable and dropTable spell the table name as a quoted literal rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "Car";

    /**
     * Properties of entity Car.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only Id
         * sets the primary-key flag, and its column is "_id" rather than a name derived from the
         * field.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns, while long and int properties map to
         * INTEGER NOT NULL columns in createTable.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property DeviceType = new Property(3, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceCode = new Property(4, long.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property Imei = new Property(5, long.class, "imei", false, "IMEI");
        public final static Property Certified = new Property(6, int.class, "certified", false, "CERTIFIED");
        public final static Property LicensePlate = new Property(7, String.class, "licensePlate", false, "LICENSE_PLATE");
        public final static Property Framenumber = new Property(8, String.class, "framenumber", false, "FRAMENUMBER");
        public final static Property EngineNo = new Property(9, String.class, "engineNo", false, "ENGINE_NO");
        public final static Property BrandId = new Property(10, long.class, "brandId", false, "BRAND_ID");
        public final static Property BrandName = new Property(11, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandLogo = new Property(12, String.class, "brandLogo", false, "BRAND_LOGO");
        public final static Property SeriesId = new Property(13, long.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesName = new Property(14, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeriesImg = new Property(15, String.class, "seriesImg", false, "SERIES_IMG");
        public final static Property TypeId = new Property(16, long.class, "typeId", false, "TYPE_ID");
        public final static Property TypeYear = new Property(17, String.class, "typeYear", false, "TYPE_YEAR");
        public final static Property TypeName = new Property(18, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Registration = new Property(19, String.class, "registration", false, "REGISTRATION");
        public final static Property DrivingLicense = new Property(20, String.class, "drivingLicense", false, "DRIVING_LICENSE");
        public final static Property RegisterTime = new Property(21, String.class, "registerTime", false, "REGISTER_TIME");
        /**
         * DESC is an SQL keyword. It is usable as a column name only because createTable wraps
         * every column name in double quotes.
         */
        public final static Property Desc = new Property(22, String.class, "desc", false, "DESC");
        public final static Property SubmitTime = new Property(23, String.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property ShockLevel = new Property(24, int.class, "shockLevel", false, "SHOCK_LEVEL");
        public final static Property ResetTime = new Property(25, String.class, "resetTime", false, "RESET_TIME");
        public final static Property DeviceBindTime = new Property(26, String.class, "deviceBindTime", false, "DEVICE_BIND_TIME");
        public final static Property CreateTime = new Property(27, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Ordinal 28 is the last one, so the table has 29 columns and the statements bound in
         * bindValues have 29 parameters.
         */
        public final static Property LastUpdateTime = new Property(28, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }


    /**
     * Builds a DAO without a session, so it is not tied to any DaoSession.
     */
    public CarDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own per-session config and itself.
     */
    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on a database that already has the table
        // does nothing instead of failing. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here follows the Properties ordinals noted after each line. Under
        // SQLite rules, "_id" INTEGER PRIMARY KEY is an alias of the rowid. The NOT NULL columns
        // are exactly the primitive fields, which is why readEntity reads them without an isNull
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"Car\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 3: deviceType
                "\"DEVICE_CODE\" INTEGER NOT NULL ," + // 4: deviceCode
                "\"IMEI\" INTEGER NOT NULL ," + // 5: imei
                "\"CERTIFIED\" INTEGER NOT NULL ," + // 6: certified
                "\"LICENSE_PLATE\" TEXT," + // 7: licensePlate
                "\"FRAMENUMBER\" TEXT," + // 8: framenumber
                "\"ENGINE_NO\" TEXT," + // 9: engineNo
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 10: brandId
                "\"BRAND_NAME\" TEXT," + // 11: brandName
                "\"BRAND_LOGO\" TEXT," + // 12: brandLogo
                "\"SERIES_ID\" INTEGER NOT NULL ," + // 13: seriesId
                "\"SERIES_NAME\" TEXT," + // 14: seriesName
                "\"SERIES_IMG\" TEXT," + // 15: seriesImg
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 16: typeId
                "\"TYPE_YEAR\" TEXT," + // 17: typeYear
                "\"TYPE_NAME\" TEXT," + // 18: typeName
                "\"REGISTRATION\" TEXT," + // 19: registration
                "\"DRIVING_LICENSE\" TEXT," + // 20: drivingLicense
                "\"REGISTER_TIME\" TEXT," + // 21: registerTime
                "\"DESC\" TEXT," + // 22: desc
                "\"SUBMIT_TIME\" TEXT," + // 23: submitTime
                "\"SHOCK_LEVEL\" INTEGER NOT NULL ," + // 24: shockLevel
                "\"RESET_TIME\" TEXT," + // 25: resetTime
                "\"DEVICE_BIND_TIME\" TEXT," + // 26: deviceBindTime
                "\"CREATE_TIME\" TEXT," + // 27: createTime
                "\"LAST_UPDATE_TIME\" TEXT);"); // 28: lastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error. DaoMaster.DevOpenHelper
        // relies on this during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Car\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Car entity) {
        // A prepared statement may be reused for many entities. Null strings are skipped rather
        // than bound, so without clearing, a null field would keep the previous entity's value;
        // once cleared, a skipped parameter is NULL.
        stmt.clearBindings();
 
        // SQLite parameters are numbered from 1, so each index is the ordinal plus one. For
        // example, id (ordinal 0) binds at 1, uuid (1) at 2, and lastUpdateTime (28) at 29.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        // A null uuid is not bound, so the cleared parameter stores NULL in the nullable UUID
        // column.
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        // Primitive fields are always bound. The int fields deviceType, certified and shockLevel
        // widen to long for bindLong.
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getDeviceType());
        stmt.bindLong(5, entity.getDeviceCode());
        stmt.bindLong(6, entity.getImei());
        stmt.bindLong(7, entity.getCertified());
 
        String licensePlate = entity.getLicensePlate();
        if (licensePlate != null) {
            stmt.bindString(8, licensePlate);
        }
 
        String framenumber = entity.getFramenumber();
        if (framenumber != null) {
            stmt.bindString(9, framenumber);
        }
 
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(10, engineNo);
        }
        // brandId has ordinal 10 and binds at index 11, between the engineNo and brandName
        // strings.
        stmt.bindLong(11, entity.getBrandId());
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(12, brandName);
        }
 
        String brandLogo = entity.getBrandLogo();
        if (brandLogo != null) {
            stmt.bindString(13, brandLogo);
        }
        stmt.bindLong(14, entity.getSeriesId());
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(15, seriesName);
        }
 
        String seriesImg = entity.getSeriesImg();
        if (seriesImg != null) {
            stmt.bindString(16, seriesImg);
        }
        stmt.bindLong(17, entity.getTypeId());
 
        String typeYear = entity.getTypeYear();
        if (typeYear != null) {
            stmt.bindString(18, typeYear);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(19, typeName);
        }
 
        String registration = entity.getRegistration();
        if (registration != null) {
            stmt.bindString(20, registration);
        }
 
        String drivingLicense = entity.getDrivingLicense();
        if (drivingLicense != null) {
            stmt.bindString(21, drivingLicense);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(22, registerTime);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(23, desc);
        }
 
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(24, submitTime);
        }
        // shockLevel has ordinal 24, so it binds at 25, between submitTime (24) and resetTime
        // (26).
        stmt.bindLong(25, entity.getShockLevel());
 
        String resetTime = entity.getResetTime();
        if (resetTime != null) {
            stmt.bindString(26, resetTime);
        }
 
        String deviceBindTime = entity.getDeviceBindTime();
        if (deviceBindTime != null) {
            stmt.bindString(27, deviceBindTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(28, createTime);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            // Index 29 is the last parameter, matching the 29th column, LAST_UPDATE_TIME.
            stmt.bindString(29, lastUpdateTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
     * overloads must keep identical indexes and null handling, or rows would differ depending on
     * which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Car entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must end up
        // NULL rather than keep a value from the previous row.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getDeviceType());
        stmt.bindLong(5, entity.getDeviceCode());
        stmt.bindLong(6, entity.getImei());
        stmt.bindLong(7, entity.getCertified());
 
        String licensePlate = entity.getLicensePlate();
        if (licensePlate != null) {
            stmt.bindString(8, licensePlate);
        }
 
        String framenumber = entity.getFramenumber();
        if (framenumber != null) {
            stmt.bindString(9, framenumber);
        }
 
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(10, engineNo);
        }
        stmt.bindLong(11, entity.getBrandId());
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(12, brandName);
        }
 
        String brandLogo = entity.getBrandLogo();
        if (brandLogo != null) {
            stmt.bindString(13, brandLogo);
        }
        stmt.bindLong(14, entity.getSeriesId());
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(15, seriesName);
        }
 
        String seriesImg = entity.getSeriesImg();
        if (seriesImg != null) {
            stmt.bindString(16, seriesImg);
        }
        stmt.bindLong(17, entity.getTypeId());
 
        String typeYear = entity.getTypeYear();
        if (typeYear != null) {
            stmt.bindString(18, typeYear);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(19, typeName);
        }
 
        String registration = entity.getRegistration();
        if (registration != null) {
            stmt.bindString(20, registration);
        }
 
        String drivingLicense = entity.getDrivingLicense();
        if (drivingLicense != null) {
            stmt.bindString(21, drivingLicense);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(22, registerTime);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(23, desc);
        }
 
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(24, submitTime);
        }
        // Same index as the other overload: ordinal 24 plus one.
        stmt.bindLong(25, entity.getShockLevel());
 
        String resetTime = entity.getResetTime();
        if (resetTime != null) {
            stmt.bindString(26, resetTime);
        }
 
        String deviceBindTime = entity.getDeviceBindTime();
        if (deviceBindTime != null) {
            stmt.bindString(27, deviceBindTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(28, createTime);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(29, lastUpdateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key sits at
        // offset + 0. For example, with offset 0, "_id" is column 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Car readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order to Car's all-fields constructor, so that
        // constructor's parameter order must match Properties. String columns check isNull first
        // so NULL becomes null. Primitive columns are read directly, since createTable declares
        // them NOT NULL. For example, with offset 5, brandName is read from column 16.
        Car entity = new Car(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getLong(offset + 2), // uid
            cursor.getInt(offset + 3), // deviceType
            cursor.getLong(offset + 4), // deviceCode
            cursor.getLong(offset + 5), // imei
            cursor.getInt(offset + 6), // certified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // licensePlate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // framenumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // engineNo
            cursor.getLong(offset + 10), // brandId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // brandName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // brandLogo
            cursor.getLong(offset + 13), // seriesId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // seriesName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // seriesImg
            cursor.getLong(offset + 16), // typeId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // typeYear
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // typeName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // registration
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // drivingLicense
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // registerTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // desc
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // submitTime
            cursor.getInt(offset + 24), // shockLevel
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // resetTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // deviceBindTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // createTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // lastUpdateTime
        );
        // Returns a new object on every call. The overload below refills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        // Refreshes an existing object in place, with the same column positions and null handling
        // as the constructor-based readEntity. Any change to one must be made in the other.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setDeviceType(cursor.getInt(offset + 3));
        entity.setDeviceCode(cursor.getLong(offset + 4));
        entity.setImei(cursor.getLong(offset + 5));
        entity.setCertified(cursor.getInt(offset + 6));
        entity.setLicensePlate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFramenumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEngineNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrandId(cursor.getLong(offset + 10));
        entity.setBrandName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBrandLogo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeriesId(cursor.getLong(offset + 13));
        entity.setSeriesName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSeriesImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTypeId(cursor.getLong(offset + 16));
        entity.setTypeYear(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTypeName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRegistration(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDrivingLicense(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRegisterTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDesc(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSubmitTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShockLevel(cursor.getInt(offset + 24));
        entity.setResetTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDeviceBindTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCreateTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLastUpdateTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Car entity, long rowId) {
        // rowId is the row SQLite assigned on insert. It is written onto the entity so the object
        // matches its stored row, and it is returned as the key that the base class uses
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Car entity) {
        // A null entity yields a null key rather than a NullPointerException. A non-null entity
        // always has a key, because id is a primitive long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Car entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update operations on Car rows.
        return true;
    }
    
}
