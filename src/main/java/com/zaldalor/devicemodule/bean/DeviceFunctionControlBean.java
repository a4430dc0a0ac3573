/*
 * Carries the feature switches for one device model, as int flags, plus creation and deletion
 * times kept as strings. Each field has a plain getter and setter that store values as given,
 * without validation or parsing, so callers must interpret the flags and timestamps themselves.
 * toString joins the model, the wifi, live and settings flags, and both time strings into one
 * line.
 */
package com.zaldalor.devicemodule.bean;

/**
 * 设备控制功能
 */
public class DeviceFunctionControlBean {

    /**
     * Model identifier the switches below apply to; may be null until set.
     */
    private String deviceModel;
    /**
     * Int flags default to 0 on a new instance, so any flag never set reads as 0.
     */
    private int wifiConnectEnable;
    private int wifiUpgrade;
    private int liveEnable;
    private int settingsEnable;
    /**
     * Each settings* flag covers one settings entry, while settingsEnable is a separate value held
     * alongside them.
     */
    private int settingsShockLevelEnable;
    private int settingsRecordEnable;
    private int settingsAdasEnable;
    private int settingsHotspotEnable;
    private int settingsSdcardFormatEnable;

    /**
     * Stored and returned unchanged like the other flags; toString does not print it.
     */
    private int isControlFlow;
    /**
     * Kept as raw text; no date format is applied or checked here.
     */
    private String createTime;
    private String deleteTime;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getWifiConnectEnable() {
        return wifiConnectEnable;
    }

    public void setWifiConnectEnable(int wifiConnectEnable) {
        this.wifiConnectEnable = wifiConnectEnable;
    }

    public int getWifiUpgrade() {
        return wifiUpgrade;
    }

    public void setWifiUpgrade(int wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    public int getLiveEnable() {
        return liveEnable;
    }

    public void setLiveEnable(int liveEnable) {
        this.liveEnable = liveEnable;
    }

    public int getSettingsEnable() {
        return settingsEnable;
    }

    public void setSettingsEnable(int settingsEnable) {
        this.settingsEnable = settingsEnable;
    }

    public int getSettingsShockLevelEnable() {
        return settingsShockLevelEnable;
    }

    public void setSettingsShockLevelEnable(int settingsShockLevelEnable) {
        this.settingsShockLevelEnable = settingsShockLevelEnable;
    }

    public int getSettingsRecordEnable() {
        return settingsRecordEnable;
    }

    public void setSettingsRecordEnable(int settingsRecordEnable) {
        this.settingsRecordEnable = settingsRecordEnable;
    }

    public int getSettingsAdasEnable() {
        return settingsAdasEnable;
    }

    public void setSettingsAdasEnable(int settingsAdasEnable) {
        this.settingsAdasEnable = settingsAdasEnable;
    }

    public int getSettingsHotspotEnable() {
        return settingsHotspotEnable;
    }

    public void setSettingsHotspotEnable(int settingsHotspotEnable) {
        this.settingsHotspotEnable = settingsHotspotEnable;
    }

    public int getSettingsSdcardFormatEnable() {
        return settingsSdcardFormatEnable;
    }

    public void setSettingsSdcardFormatEnable(int settingsSdcardFormatEnable) {
        this.settingsSdcardFormatEnable = settingsSdcardFormatEnable;
    }

    /**
     * Setter comes before its getter here, unlike the other pairs, but both simply store and
     * return the field.
     */
    public void setIsControlFlow(int isControlFlow) {
        this.isControlFlow = isControlFlow;
    }

    public int getIsControlFlow() {
        return isControlFlow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Override
    public String toString() {
        // Time fields print inside quotes, so a null shows as 'null' rather than empty.
        return "DeviceFunctionControlBean{" +
                "deviceModel='" + deviceModel + '\'' +
                ", wifiConnectEnable=" + wifiConnectEnable +
                ", wifiUpgrade=" + wifiUpgrade +
                ", liveEnable=" + liveEnable +
                ", settingsEnable=" + settingsEnable +
                ", settingsShockLevelEnable=" + settingsShockLevelEnable +
                ", settingsRecordEnable=" + settingsRecordEnable +
                ", settingsAdasEnable=" + settingsAdasEnable +
                ", settingsHotspotEnable=" + settingsHotspotEnable +
                ", settingsSdcardFormatEnable=" + settingsSdcardFormatEnable +
                ", createTime='" + createTime + '\'' +
                ", deleteTime='" + deleteTime + '\'' +
                '}';
    }
}
