/*
 * Mirrors one device record as private fields behind plain getters and setters, with no logic
 * beyond storing values, and nests the device's latest position as a DeviceLocation. Nothing is
 * validated or converted: times stay as the strings that were set and status flags stay as ints.
 * Any field never set keeps the Java default of 0, 0L or null, except isControlFlow.
 */
package com.zaldalor.basemodule.bean.device;

public class DeviceInfo {

    /**
     * Numeric ids are longs, so values up to 9223372036854775807 fit; channelId further down is an
     * int instead, capped at 2147483647.
     */
    private long id;
    private long deviceCode;
    /**
     * A 15-digit IMEI fits in a long, whose positive range reaches 19 digits; it is held as a
     * number, not as text.
     */
    private long imei;//设备IMEI号
    /**
     * These status fields are ints rather than booleans. Nothing here limits them to 0 and 1, and
     * each reads 0 before its setter runs.
     */
    private int pullout;//拔出状态
    private int started;//是否启动
    /**
     * Timestamps are kept as the strings that were set and no format is parsed or checked, so
     * ordering or comparing them as times means parsing them elsewhere.
     */
    private String  statusChangedTime;//状态最后变化时间
    private String lastReportTime;//最后一次上报数据时间
    /**
     * An unset field and a value of 0 look the same, because the int default is also 0.
     */
    private int connected;//是否在线
    private int deviceType;//设备类型
    private String uuid;
    private String imsi;//设备IMSI
    /**
     * An int, unlike the long ownerchannelId below, so copying that value in needs a narrowing
     * cast that keeps only its low 32 bits.
     */
    private int channelId;
    private String produceId;
    private String devicePassword;
    private String deviceSimNo;//SIM卡号
    private String createTime;
    private String manufacturer;//设备生产商
    private int protocolType;//协议类型
    private long ownerchannelId;//所属通道
    private long ownersubunitId;//所属渠道批次
    private long mountmerchantId;//所属代理商ID
    private String ownerupdated;//设备变更相关
    /**
     * A string id like uuid, not a number like the owner ids above, so it compares with equals
     * rather than ==.
     */
    private String mounted;//挂载设备UUID
    private int channelLevel;//渠道级别
    private String osType;//设备系统类型
    private String osVersion;//系统内核版本
    private String startedTime;//设备启动时间
    /**
     * The one field with a non-default starting value: a fresh instance reports 1 here until
     * setIsControlFlow changes it, while every other int starts at 0.
     */
    private int isControlFlow = 1;
    private  int requireActivate;//是否已经激活
    /**
     * serialNumber and version are strings, so compared directly a version 10.2 sorts before 9.5
     * as text, not after it as a number.
     */
    private String serialNumber;//设备序列号
    private String version;//设备版本号
    /**
     * Held by reference: getRealtimeLocation returns the same object that was set, so changes made
     * to it show through this record.
     */
    private DeviceLocation realtimeLocation;//实时位置信息

    /**
     * The accessors below read and write their field directly with no checks, so any value,
     * including null for the String and DeviceLocation fields, is stored as given.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getPullout() {
        return pullout;
    }

    public void setPullout(int pullout) {
        this.pullout = pullout;
    }

    public int getStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public String getStatusChangedTime() {
        return statusChangedTime;
    }

    public void setStatusChangedTime(String statusChangedTime) {
        this.statusChangedTime = statusChangedTime;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getRequireActivate() {
        return requireActivate;
    }

    public void setRequireActivate(int requireActivate) {
        this.requireActivate = requireActivate;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getProduceId() {
        return produceId;
    }

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public String getDeviceSimNo() {
        return deviceSimNo;
    }

    public void setDeviceSimNo(String deviceSimNo) {
        this.deviceSimNo = deviceSimNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public long getOwnerchannelId() {
        return ownerchannelId;
    }

    public void setOwnerchannelId(long ownerchannelId) {
        this.ownerchannelId = ownerchannelId;
    }

    public long getOwnersubunitId() {
        return ownersubunitId;
    }

    public void setOwnersubunitId(long ownersubunitId) {
        this.ownersubunitId = ownersubunitId;
    }

    public long getMountmerchantId() {
        return mountmerchantId;
    }

    public void setMountmerchantId(long mountmerchantId) {
        this.mountmerchantId = mountmerchantId;
    }

    public String getOwnerupdated() {
        return ownerupdated;
    }

    public void setOwnerupdated(String ownerupdated) {
        this.ownerupdated = ownerupdated;
    }

    public String getMounted() {
        return mounted;
    }

    public void setMounted(String mounted) {
        this.mounted = mounted;
    }

    public int getChannelLevel() {
        return channelLevel;
    }

    public void setChannelLevel(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getStartedTime() {
        return startedTime;
    }

    public void setStartedTime(String startedTime) {
        this.startedTime = startedTime;
    }

    public int getIsControlFlow() {
        return isControlFlow;
    }

    public void setIsControlFlow(int isControlFlow) {
        this.isControlFlow = isControlFlow;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DeviceLocation getRealtimeLocation() {
        return realtimeLocation;
    }

    /**
     * Accepts null, which getRealtimeLocation then returns and toString prints as null.
     */
    public void setRealtimeLocation(DeviceLocation realtimeLocation) {
        this.realtimeLocation = realtimeLocation;
    }

    @Override
    public String toString() {
        // Lists all 32 fields in declaration order. String fields are wrapped in single quotes, so
        // an unset uuid prints as uuid='null'; numbers are not quoted, and realtimeLocation goes
        // through string concatenation, which calls its toString or prints null.
        return "DeviceInfo{" +
                "id=" + id +
                ", deviceCode=" + deviceCode +
                ", imei=" + imei +
                ", pullout=" + pullout +
                ", started=" + started +
                ", statusChangedTime='" + statusChangedTime + '\'' +
                ", lastReportTime='" + lastReportTime + '\'' +
                ", connected=" + connected +
                ", deviceType=" + deviceType +
                ", uuid='" + uuid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", channelId=" + channelId +
                ", produceId='" + produceId + '\'' +
                ", devicePassword='" + devicePassword + '\'' +
                ", deviceSimNo='" + deviceSimNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", protocolType=" + protocolType +
                ", ownerchannelId=" + ownerchannelId +
                ", ownersubunitId=" + ownersubunitId +
                ", mountmerchantId=" + mountmerchantId +
                ", ownerupdated='" + ownerupdated + '\'' +
                ", mounted='" + mounted + '\'' +
                ", channelLevel=" + channelLevel +
                ", osType='" + osType + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", startedTime='" + startedTime + '\'' +
                ", isControlFlow=" + isControlFlow +
                ", requireActivate=" + requireActivate +
                ", serialNumber='" + serialNumber + '\'' +
                ", version='" + version + '\'' +
                ", realtimeLocation=" + realtimeLocation +
                '}';
    }
}
