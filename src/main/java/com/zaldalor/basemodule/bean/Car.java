/*
 * Holds one vehicle record as a plain data object: identifiers, registration documents, bound
 * device, brand, series and model, review state and timestamps kept as strings. It is filled field
 * by field through the setters or public fields, or all at once through the full constructor, and
 * no method validates or converts a value. Beyond plain access, it splits the plate number into
 * its first character and the rest. It also compares the plate, frame number and registration
 * against given values to tell whether any of them was edited.
 */
package com.zaldalor.basemodule.bean;

import android.text.TextUtils;

/**
 * 车辆实体类
 */

public class Car {
    /**
     * The no-argument constructor leaves this at 0; getId and setId only read and write this
     * public field, so direct access and the accessors have the same effect.
     */
    public long id;                     //数据库表id
    private String uuid;                //唯一标识
    public String licensePlate;         //车牌号
    public String framenumber;          //车架号（车辆识别代码）
    public String registration;         //车辆登记证
    /**
     * Starts at 0 through the initializer, and the full constructor overwrites it with its
     * argument.
     */
    public long deviceCode = 0;         //设备编码
    private long uid;                   //用户ID
    public String engineNo;             //发动机号码
    /**
     * A plain int; nothing in this class gives meaning to particular values, it is only stored and
     * printed.
     */
    public int certified = 0;         //行车证审核
    public String drivingLicense;       //行车证图片
    /**
     * All time fields here are strings taken as given, with no parsing or format check, so
     * comparing or sorting them depends on the caller knowing their format.
     */
    private String registerTime;         //注册时间(行驶证日期)
    private String desc;                //审核失败原因
    private String submitTime;          //提交审核时间
    private String resetTime;           //设备重置时间
    private String deviceBindTime;     //车辆bind（绑定）时间
    private String createTime;          //车辆数据创建时间
    private String lastUpdateTime;      //车辆数据最后更新时间
    /**
     * Stored as a number, whereas CarBean keeps imei as a String, so the two types differ when a
     * value moves between them.
     */
    public long imei;                          //设备ID
    public int deviceType;              //设备类型标识
    private long brandId;               //品牌id
    public String brandName;            //品牌名
    private String brandLogo;           //品牌logo
    private long seriesId;              //车系id
    public String seriesName;           //车系名称
    private String seriesImg;           //车系logo
    private long typeId;                //车款id
    public String typeYear;             //车款年份
    public String typeName;             //车款名称
    public int shockLevel;              //震动等级
    /**
     * Leaves every String null and every number 0 apart from the initialized fields, so methods
     * such as getProvince must cope with a missing plate.
     */
    public Car() {
    }

    /**
     * Sets all 29 fields, but the parameter order differs from the field declaration order (uid is
     * third, deviceType fourth, shockLevel near the end); many neighbouring parameters share type
     * long or String, so a swapped argument compiles silently.
     */
    public Car(long id, String uuid, long uid, int deviceType, long deviceCode, long imei, int certified,
               String licensePlate, String framenumber, String engineNo, long brandId, String brandName,
               String brandLogo, long seriesId, String seriesName, String seriesImg, long typeId,
               String typeYear, String typeName, String registration,
               String drivingLicense, String registerTime, String desc, String submitTime,
               int shockLevel,String resetTime, String deviceBindTime,String createTime, String lastUpdateTime) {
        super();
        this.id = id;
        this.uuid = uuid;
        this.uid = uid;
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.imei = imei;
        this.certified = certified;
        this.licensePlate = licensePlate;
        this.framenumber = framenumber;
        this.engineNo = engineNo;
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandLogo = brandLogo;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.seriesImg = seriesImg;
        this.typeId = typeId;
        this.typeYear = typeYear;
        this.typeName = typeName;

        this.registration = registration;
        this.drivingLicense = drivingLicense;
        this.registerTime = registerTime;
        this.desc = desc;
        this.submitTime = submitTime;
        this.shockLevel = shockLevel;
        this.resetTime = resetTime;
        this.deviceBindTime = deviceBindTime;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The getters and setters below only read or assign their matching field; none copies, checks
     * or trims its argument.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getImei() {
        return imei;
    }

    public void setImei(long imei) {
        this.imei = imei;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getFramenumber() {
        return framenumber;
    }

    public void setFramenumber(String framenumber) {
        this.framenumber = framenumber;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesImg() {
        return seriesImg;
    }

    public void setSeriesImg(String seriesImg) {
        this.seriesImg = seriesImg;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeYear() {
        return typeYear;
    }

    public void setTypeYear(String typeYear) {
        this.typeYear = typeYear;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }


    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getShockLevel() {
        return shockLevel;
    }

    public void setShockLevel(int shockLevel) {
        this.shockLevel = shockLevel;
    }

    public String getResetTime() {
        return resetTime;
    }

    public void setResetTime(String resetTime) {
        this.resetTime = resetTime;
    }

    public String getDeviceBindTime() {
        return deviceBindTime;
    }

    public void setDeviceBindTime(String deviceBindTime) {
        this.deviceBindTime = deviceBindTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }




    /**
     * Prints every field in a Car{...} form with strings in single quotes, so a null string shows
     * as 'null' and looks the same as the text null.
     */
    @Override
    public String toString() {
        return "Car{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", framenumber='" + framenumber + '\'' +
                ", registration='" + registration + '\'' +
                ", deviceCode=" + deviceCode +
                ", uid=" + uid +
                ", engineNo='" + engineNo + '\'' +
                ", certified=" + certified +
                ", drivingLicense='" + drivingLicense + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", desc='" + desc + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", resetTime='" + resetTime + '\'' +
                ", deviceBindTime='" + deviceBindTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", imei=" + imei +
                ", deviceType=" + deviceType +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", seriesId=" + seriesId +
                ", seriesName='" + seriesName + '\'' +
                ", seriesImg='" + seriesImg + '\'' +
                ", typeId=" + typeId +
                ", typeYear='" + typeYear + '\'' +
                ", typeName='" + typeName + '\'' +
                ", shockLevel=" + shockLevel +
                '}';
    }


    /**
     * Returns the first character of the plate, or the fixed default "京" when the plate is null or
     * empty; for example the plate "京A12345" gives "京". CarBean.getProvince returns "" in the
     * empty case, so the two classes differ on empty input.
     */
    public String getProvince(){
        if(TextUtils.isEmpty(licensePlate)){
            return "京";
        }
        return licensePlate.substring(0,1);
    }

    /**
     * Returns everything after the first character, or "" for a null or empty plate; "京A12345"
     * gives "A12345", and a one-character plate gives "" because substring(1) at the end is empty.
     * Together with getProvince, concatenating the two results rebuilds any non-empty plate.
     */
    public String getPlate(){
        if(TextUtils.isEmpty(licensePlate)){
            return "";
        }
        return licensePlate.substring(1);
    }

    /**
     * 车辆信息是否有更改: whether the plate, the frame number or the registration given differs from this
     * car's (as CarBean compares them: empty and missing are alike).
     */
    public boolean hasVehicleInfoChanged(String licensePlate, String framenumber, String registration) {
        // Short-circuits, so the first differing field ends the check and later arguments are not
        // compared.
        return changed(this.licensePlate, licensePlate) || changed(this.framenumber, framenumber)
                || changed(this.registration, registration);
    }

    /**
     * True unless both values are empty (null and "" count alike) or TextUtils.equals, which
     * accepts nulls, finds them equal. Examples: stored null and given "" gives false; stored "A1"
     * and given null gives true; stored "A1" and given "a1" gives true, because the comparison is
     * case-sensitive.
     */
    private static boolean changed(String stored, String given) {
        return !(TextUtils.isEmpty(stored) && TextUtils.isEmpty(given)) && !TextUtils.equals(stored, given);
    }
}
