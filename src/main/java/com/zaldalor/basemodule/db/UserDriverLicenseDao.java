package com.zaldalor.basemodule.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldalor.basemodule.bean.UserDriverLicense;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "UserDriverLicense" table, laid out like CarDao: column order, Properties ordinals, bind
 * indices and cursor offsets follow the UserDriverLicense constructor order.
 */
public class UserDriverLicenseDao extends AbstractDao<UserDriverLicense, Long> {

    public static final String TABLENAME = "UserDriverLicense";

    /**
     * Properties of entity UserDriverLicense.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property LicenseNo = new Property(3, String.class, "licenseNo", false, "LICENSE_NO");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property FirstReceiveTime = new Property(6, String.class, "firstReceiveTime", false, "FIRST_RECEIVE_TIME");
        public final static Property ValidUntil = new Property(7, String.class, "validUntil", false, "VALID_UNTIL");
        public final static Property LicensePic = new Property(8, String.class, "licensePic", false, "LICENSE_PIC");
        public final static Property Certified = new Property(9, int.class, "certified", false, "CERTIFIED");
        public final static Property Desc = new Property(10, String.class, "desc", false, "DESC");
        public final static Property AllowEdit = new Property(11, int.class, "allowEdit", false, "ALLOW_EDIT");
        public final static Property FirstLicenseUrl = new Property(12, String.class, "firstLicenseUrl", false, "FIRST_LICENSE_URL");
        public final static Property SecondLicenseUrl = new Property(13, String.class, "secondLicenseUrl", false, "SECOND_LICENSE_URL");
        public final static Property SubmitTime = new Property(14, String.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property CreateTime = new Property(15, String.class, "createTime", false, "CREATE_TIME");
    }

    public UserDriverLicenseDao(DaoConfig config) {
        super(config);
    }

    public UserDriverLicenseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UserDriverLicense\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"LICENSE_NO\" TEXT," + // 3: licenseNo
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"FIRST_RECEIVE_TIME\" TEXT," + // 6: firstReceiveTime
                "\"VALID_UNTIL\" TEXT," + // 7: validUntil
                "\"LICENSE_PIC\" TEXT," + // 8: licensePic
                "\"CERTIFIED\" INTEGER NOT NULL ," + // 9: certified
                "\"DESC\" TEXT," + // 10: desc
                "\"ALLOW_EDIT\" INTEGER NOT NULL ," + // 11: allowEdit
                "\"FIRST_LICENSE_URL\" TEXT," + // 12: firstLicenseUrl
                "\"SECOND_LICENSE_URL\" TEXT," + // 13: secondLicenseUrl
                "\"SUBMIT_TIME\" TEXT," + // 14: submitTime
                "\"CREATE_TIME\" TEXT);"); // 15: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserDriverLicense\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDriverLicense entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String licenseNo = entity.getLicenseNo();
        if (licenseNo != null) {
            stmt.bindString(4, licenseNo);
        }
        stmt.bindLong(5, entity.getSex());
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        String firstReceiveTime = entity.getFirstReceiveTime();
        if (firstReceiveTime != null) {
            stmt.bindString(7, firstReceiveTime);
        }
        String validUntil = entity.getValidUntil();
        if (validUntil != null) {
            stmt.bindString(8, validUntil);
        }
        String licensePic = entity.getLicensePic();
        if (licensePic != null) {
            stmt.bindString(9, licensePic);
        }
        stmt.bindLong(10, entity.getCertified());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
        stmt.bindLong(12, entity.getAllowEdit());
        String firstLicenseUrl = entity.getFirstLicenseUrl();
        if (firstLicenseUrl != null) {
            stmt.bindString(13, firstLicenseUrl);
        }
        String secondLicenseUrl = entity.getSecondLicenseUrl();
        if (secondLicenseUrl != null) {
            stmt.bindString(14, secondLicenseUrl);
        }
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(15, submitTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDriverLicense entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String licenseNo = entity.getLicenseNo();
        if (licenseNo != null) {
            stmt.bindString(4, licenseNo);
        }
        stmt.bindLong(5, entity.getSex());
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        String firstReceiveTime = entity.getFirstReceiveTime();
        if (firstReceiveTime != null) {
            stmt.bindString(7, firstReceiveTime);
        }
        String validUntil = entity.getValidUntil();
        if (validUntil != null) {
            stmt.bindString(8, validUntil);
        }
        String licensePic = entity.getLicensePic();
        if (licensePic != null) {
            stmt.bindString(9, licensePic);
        }
        stmt.bindLong(10, entity.getCertified());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
        stmt.bindLong(12, entity.getAllowEdit());
        String firstLicenseUrl = entity.getFirstLicenseUrl();
        if (firstLicenseUrl != null) {
            stmt.bindString(13, firstLicenseUrl);
        }
        String secondLicenseUrl = entity.getSecondLicenseUrl();
        if (secondLicenseUrl != null) {
            stmt.bindString(14, secondLicenseUrl);
        }
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(15, submitTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserDriverLicense readEntity(Cursor cursor, int offset) {
        UserDriverLicense entity = new UserDriverLicense(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // licenseNo
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstReceiveTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // validUntil
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // licensePic
            cursor.getInt(offset + 9), // certified
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc
            cursor.getInt(offset + 11), // allowEdit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstLicenseUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // secondLicenseUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // submitTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDriverLicense entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLicenseNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstReceiveTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidUntil(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLicensePic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCertified(cursor.getInt(offset + 9));
        entity.setDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAllowEdit(cursor.getInt(offset + 11));
        entity.setFirstLicenseUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSecondLicenseUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubmitTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDriverLicense entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDriverLicense entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDriverLicense entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
