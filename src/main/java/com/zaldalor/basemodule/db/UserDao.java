package com.zaldalor.basemodule.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldalor.basemodule.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "User" table, laid out like CarDao: column order, Properties ordinals, bind
 * indices and cursor offsets follow the User constructor order.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "User";

    /**
     * Properties of entity User.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property WxUid = new Property(6, long.class, "wxUid", false, "WX_UID");
        public final static Property WxWebUid = new Property(7, long.class, "wxWebUid", false, "WX_WEB_UID");
        public final static Property IndustryId = new Property(8, long.class, "industryId", false, "INDUSTRY_ID");
        public final static Property IndustryName = new Property(9, String.class, "industryName", false, "INDUSTRY_NAME");
        public final static Property DistrictId = new Property(10, long.class, "districtId", false, "DISTRICT_ID");
        public final static Property DistrictName = new Property(11, String.class, "districtName", false, "DISTRICT_NAME");
        public final static Property Signature = new Property(12, String.class, "signature", false, "SIGNATURE");
        public final static Property Role = new Property(13, int.class, "role", false, "ROLE");
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LastLoginTime = new Property(15, String.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property DriverCertified = new Property(16, int.class, "driverCertified", false, "DRIVER_CERTIFIED");
        public final static Property VehicleCertified = new Property(17, int.class, "vehicleCertified", false, "VEHICLE_CERTIFIED");
        public final static Property Certified = new Property(18, int.class, "certified", false, "CERTIFIED");
        public final static Property Points = new Property(19, int.class, "points", false, "POINTS");
        public final static Property FansNum = new Property(20, long.class, "fansNum", false, "FANS_NUM");
        public final static Property FollowNum = new Property(21, long.class, "followNum", false, "FOLLOW_NUM");
        public final static Property PraiseNum = new Property(22, long.class, "praiseNum", false, "PRAISE_NUM");
        public final static Property Followed = new Property(23, int.class, "followed", false, "FOLLOWED");
        public final static Property Cover = new Property(24, String.class, "cover", false, "COVER");
        public final static Property Level = new Property(25, int.class, "level", false, "LEVEL");
        public final static Property IsSurvey = new Property(26, int.class, "isSurvey", false, "IS_SURVEY");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"HEAD_IMG_URL\" TEXT," + // 5: headImgUrl
                "\"WX_UID\" INTEGER NOT NULL ," + // 6: wxUid
                "\"WX_WEB_UID\" INTEGER NOT NULL ," + // 7: wxWebUid
                "\"INDUSTRY_ID\" INTEGER NOT NULL ," + // 8: industryId
                "\"INDUSTRY_NAME\" TEXT," + // 9: industryName
                "\"DISTRICT_ID\" INTEGER NOT NULL ," + // 10: districtId
                "\"DISTRICT_NAME\" TEXT," + // 11: districtName
                "\"SIGNATURE\" TEXT," + // 12: signature
                "\"ROLE\" INTEGER NOT NULL ," + // 13: role
                "\"CREATE_TIME\" TEXT," + // 14: createTime
                "\"LAST_LOGIN_TIME\" TEXT," + // 15: lastLoginTime
                "\"DRIVER_CERTIFIED\" INTEGER NOT NULL ," + // 16: driverCertified
                "\"VEHICLE_CERTIFIED\" INTEGER NOT NULL ," + // 17: vehicleCertified
                "\"CERTIFIED\" INTEGER NOT NULL ," + // 18: certified
                "\"POINTS\" INTEGER NOT NULL ," + // 19: points
                "\"FANS_NUM\" INTEGER NOT NULL ," + // 20: fansNum
                "\"FOLLOW_NUM\" INTEGER NOT NULL ," + // 21: followNum
                "\"PRAISE_NUM\" INTEGER NOT NULL ," + // 22: praiseNum
                "\"FOLLOWED\" INTEGER NOT NULL ," + // 23: followed
                "\"COVER\" TEXT," + // 24: cover
                "\"LEVEL\" INTEGER NOT NULL ," + // 25: level
                "\"IS_SURVEY\" INTEGER NOT NULL );"); // 26: isSurvey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        stmt.bindLong(5, entity.getSex());
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
        stmt.bindLong(7, entity.getWxUid());
        stmt.bindLong(8, entity.getWxWebUid());
        stmt.bindLong(9, entity.getIndustryId());
        String industryName = entity.getIndustryName();
        if (industryName != null) {
            stmt.bindString(10, industryName);
        }
        stmt.bindLong(11, entity.getDistrictId());
        String districtName = entity.getDistrictName();
        if (districtName != null) {
            stmt.bindString(12, districtName);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(13, signature);
        }
        stmt.bindLong(14, entity.getRole());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(16, lastLoginTime);
        }
        stmt.bindLong(17, entity.getDriverCertified());
        stmt.bindLong(18, entity.getVehicleCertified());
        stmt.bindLong(19, entity.getCertified());
        stmt.bindLong(20, entity.getPoints());
        stmt.bindLong(21, entity.getFansNum());
        stmt.bindLong(22, entity.getFollowNum());
        stmt.bindLong(23, entity.getPraiseNum());
        stmt.bindLong(24, entity.getFollowed());
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(25, cover);
        }
        stmt.bindLong(26, entity.getLevel());
        stmt.bindLong(27, entity.getIsSurvey());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        stmt.bindLong(5, entity.getSex());
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
        stmt.bindLong(7, entity.getWxUid());
        stmt.bindLong(8, entity.getWxWebUid());
        stmt.bindLong(9, entity.getIndustryId());
        String industryName = entity.getIndustryName();
        if (industryName != null) {
            stmt.bindString(10, industryName);
        }
        stmt.bindLong(11, entity.getDistrictId());
        String districtName = entity.getDistrictName();
        if (districtName != null) {
            stmt.bindString(12, districtName);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(13, signature);
        }
        stmt.bindLong(14, entity.getRole());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(16, lastLoginTime);
        }
        stmt.bindLong(17, entity.getDriverCertified());
        stmt.bindLong(18, entity.getVehicleCertified());
        stmt.bindLong(19, entity.getCertified());
        stmt.bindLong(20, entity.getPoints());
        stmt.bindLong(21, entity.getFansNum());
        stmt.bindLong(22, entity.getFollowNum());
        stmt.bindLong(23, entity.getPraiseNum());
        stmt.bindLong(24, entity.getFollowed());
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(25, cover);
        }
        stmt.bindLong(26, entity.getLevel());
        stmt.bindLong(27, entity.getIsSurvey());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImgUrl
            cursor.getLong(offset + 6), // wxUid
            cursor.getLong(offset + 7), // wxWebUid
            cursor.getLong(offset + 8), // industryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // industryName
            cursor.getLong(offset + 10), // districtId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // districtName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // signature
            cursor.getInt(offset + 13), // role
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lastLoginTime
            cursor.getInt(offset + 16), // driverCertified
            cursor.getInt(offset + 17), // vehicleCertified
            cursor.getInt(offset + 18), // certified
            cursor.getInt(offset + 19), // points
            cursor.getLong(offset + 20), // fansNum
            cursor.getLong(offset + 21), // followNum
            cursor.getLong(offset + 22), // praiseNum
            cursor.getInt(offset + 23), // followed
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // cover
            cursor.getInt(offset + 25), // level
            cursor.getInt(offset + 26) // isSurvey
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWxUid(cursor.getLong(offset + 6));
        entity.setWxWebUid(cursor.getLong(offset + 7));
        entity.setIndustryId(cursor.getLong(offset + 8));
        entity.setIndustryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistrictId(cursor.getLong(offset + 10));
        entity.setDistrictName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSignature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRole(cursor.getInt(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastLoginTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDriverCertified(cursor.getInt(offset + 16));
        entity.setVehicleCertified(cursor.getInt(offset + 17));
        entity.setCertified(cursor.getInt(offset + 18));
        entity.setPoints(cursor.getInt(offset + 19));
        entity.setFansNum(cursor.getLong(offset + 20));
        entity.setFollowNum(cursor.getLong(offset + 21));
        entity.setPraiseNum(cursor.getLong(offset + 22));
        entity.setFollowed(cursor.getInt(offset + 23));
        entity.setCover(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLevel(cursor.getInt(offset + 25));
        entity.setIsSurvey(cursor.getInt(offset + 26));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
