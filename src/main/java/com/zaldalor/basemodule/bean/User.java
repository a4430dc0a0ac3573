/*
 * Carries a user's profile, counters and review flags, plus nested objects for driving licence,
 * vehicle, wx account, deposit, insurance list, ID card and car photo. The full constructor fills
 * only the flat fields and leaves all seven nested references null. Four of them have setters,
 * while driver, vehicle and wx can only be read through this class. Values are stored and returned
 * as given, with no checks, and the class declares Serializable with a fixed serialVersionUID.
 */
package com.zaldalor.basemodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实体类
 */

public class User implements Serializable{

    /**
     * Fixed so that serialized User data stays readable after compatible class changes; changing
     * it makes earlier serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -916858146915402837L;

    public long id;//用户ID
    public String token;//令牌

    public String name;//昵称
    public String phone;//手机号码

    /**
     * Ints such as sex, role and the certified flags carry no meaning inside this class; they are
     * only stored and printed.
     */
    public int sex;//性别，

    public String headImgUrl;//头像URL
    public long wxUid;//微信用户ID
    private long wxWebUid;//微信开放平台ID

    public long industryId;//行业ID
    private String industryName;//行业名称

    private long districtId;//行政区域ID
    private String districtName;//行政区域名称

    public String signature;//个性签名
    public int role;//用户角色
    private String createTime;//创建时间
    private String lastLoginTime;//最近登录时间

    public int driverCertified;//驾照是否认证
    public int vehicleCertified;//行车证是否认证
    public int certified;//是否认证

    public int points;//用户的积分
    /**
     * The counters are longs while points is an int, and none of them is checked for being
     * negative.
     */
    private long fansNum;//粉丝数
    private long followNum;//关注数
    private long praiseNum;//获赞数
    private int followed;//是否关注了
    private String cover;//封面图片url
    private int level;//用户等级
    private int isSurvey;  //是否提交过调查问卷


    /**
     * Neither constructor sets these nested objects, so they stay null, and toString prints them
     * as null until they are assigned.
     */
    private UserDriverLicense driver;
    private Car vehicle;
    private WXUser wx;
    private UserDeposit deposit;
    private List<UserInsurance> insurance;
    private UserIdCard idCard;
    private UserCarPhoto carPhoto;

    public UserDeposit getDeposit() {
        return deposit;
    }

    public void setDeposit(UserDeposit deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns the stored list itself, and setInsurance stores the given reference, so changes made
     * through either list show up in this user.
     */
    public List<UserInsurance> getInsurance() {
        return insurance;
    }

    public void setInsurance(List<UserInsurance> insurance) {
        this.insurance = insurance;
    }

    public UserIdCard getIdCard() {
        return idCard;
    }

    public void setIdCard(UserIdCard idCard) {
        this.idCard = idCard;
    }

    public UserCarPhoto getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(UserCarPhoto carPhoto) {
        this.carPhoto = carPhoto;
    }

    /**
     * Leaves every field at its default: strings and nested objects null, numbers 0.
     */
    public User() {}
    /**
     * Sets the 27 flat fields in declaration order and none of the nested objects; neighbouring
     * parameters share types (wxUid, wxWebUid and industryId are all long), so a swapped argument
     * compiles silently.
     */
    public User(long id, String token, String name, String phone, int sex, String headImgUrl,
                long wxUid, long wxWebUid, long industryId, String industryName, long districtId,
                String districtName, String signature, int role, String createTime, String lastLoginTime,
                int driverCertified, int vehicleCertified, int certified, int points, long fansNum,
                long followNum, long praiseNum, int followed, String cover, int level, int isSurvey) {
        super();
        this.id = id;
        this.token = token;
        this.name = name;
        this.phone = phone;
        this.sex = sex;
        this.headImgUrl = headImgUrl;
        this.wxUid = wxUid;
        this.wxWebUid = wxWebUid;
        this.industryId = industryId;
        this.industryName = industryName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.signature = signature;
        this.role = role;
        this.createTime = createTime;
        this.lastLoginTime = lastLoginTime;
        this.driverCertified = driverCertified;
        this.vehicleCertified = vehicleCertified;
        this.certified = certified;
        this.points = points;
        this.fansNum = fansNum;
        this.followNum = followNum;
        this.praiseNum = praiseNum;
        this.followed = followed;
        this.cover = cover;
        this.level = level;
        this.isSurvey = isSurvey;
    }



    /**
     * Boxes the primitive id into a Long on each call, so the result is never null, and comparing
     * two results with == compares objects, which matches values only inside Long's small cached
     * range.
     */
    public Long getId() {
        return id;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; a call with a primitive
     * such as setId(5) resolves to setId(long) further down, because widening is chosen before
     * boxing.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    /**
     * Accessors from here on only read or assign their one field.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getWxWebUid() {
        return wxWebUid;
    }

    public void setWxWebUid(long wxWebUid) {
        this.wxWebUid = wxWebUid;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }


    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getWxUid() {
        return wxUid;
    }

    public void setWxUid(long wxUid) {
        this.wxUid = wxUid;
    }


    public long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(long industryId) {
        this.industryId = industryId;
    }


    public int getDriverCertified() {
        return driverCertified;
    }

    public void setDriverCertified(int driverCertified) {
        this.driverCertified = driverCertified;
    }

    public int getVehicleCertified() {
        return vehicleCertified;
    }

    public void setVehicleCertified(int vehicleCertified) {
        this.vehicleCertified = vehicleCertified;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the driver field despite the different name; likewise getCar returns vehicle and
     * getWxUser returns wx, and none of these three fields has a setter.
     */
    public UserDriverLicense getDriverLicense() {
        return driver;
    }


    public Car getCar() {
        return vehicle;
    }

    public WXUser getWxUser() {
        return wx;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsSurvey() {
        return isSurvey;
    }

    public void setIsSurvey(int isSurvey) {
        this.isSurvey = isSurvey;
    }

    /**
     * Prints every field, nested objects through their own toString and the insurance list through
     * List.toString, so the output grows with the nested data.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", wxUid=" + wxUid +
                ", wxWebUid=" + wxWebUid +
                ", industryId=" + industryId +
                ", industryName='" + industryName + '\'' +
                ", districtId=" + districtId +
                ", districtName='" + districtName + '\'' +
                ", signature='" + signature + '\'' +
                ", role=" + role +
                ", createTime='" + createTime + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", driverCertified=" + driverCertified +
                ", vehicleCertified=" + vehicleCertified +
                ", certified=" + certified +
                ", points=" + points +
                ", fansNum=" + fansNum +
                ", followNum=" + followNum +
                ", praiseNum=" + praiseNum +
                ", followed=" + followed +
                ", cover='" + cover + '\'' +
                ", level=" + level +
                ", isSurvey=" + isSurvey +
                ", driver=" + driver +
                ", vehicle=" + vehicle +
                ", wx=" + wx +
                ", deposit=" + deposit +
                ", insurance=" + insurance +
                ", idCard=" + idCard +
                ", carPhoto=" + carPhoto +
                '}';
    }
}
