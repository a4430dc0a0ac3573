package com.zaldalor.survey.bean;
import java.util.List;

public class SurveyDetailBean {
    private long id;
    private int status;
    private int certified;
    private int sceneSubmitted;
    private int wreckerSubmitted;
    private int photoCertifiedSubmitted;
    private int photoCertified;
    private int orderSubmitted;
    private int reportSubmitted;
    private int reportPerfected;
    private String wreckerSubmitTime;
    private String createTime;
    private String userName;
    private String userPhone;
    private String licensePlate;
    private String address;
    private String addressInput;
    private double latitude;
    private double longitude;
    private double latitudeInput;
    private double longitudeInput;
    private List<SurveySceneBean> scenes;
    private List<SurveyWreckerBean> wreckers;
    private String accidentType;
    private Long accidentTypeId;
    private String carOwner;
    private String carOwnerPhone;
    private int duty;
    private int firstScene;
    private int compensate;
    private String liabilityProtocols;
    private SurveyReport surveyReport;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public int getSceneSubmitted() {
        return sceneSubmitted;
    }

    public void setSceneSubmitted(int sceneSubmitted) {
        this.sceneSubmitted = sceneSubmitted;
    }

    public int getWreckerSubmitted() {
        return wreckerSubmitted;
    }

    public void setWreckerSubmitted(int wreckerSubmitted) {
        this.wreckerSubmitted = wreckerSubmitted;
    }

    public int getPhotoCertifiedSubmitted() {
        return photoCertifiedSubmitted;
    }

    public void setPhotoCertifiedSubmitted(int photoCertifiedSubmitted) {
        this.photoCertifiedSubmitted = photoCertifiedSubmitted;
    }

    public int getPhotoCertified() {
        return photoCertified;
    }

    public void setPhotoCertified(int photoCertified) {
        this.photoCertified = photoCertified;
    }

    public int getOrderSubmitted() {
        return orderSubmitted;
    }

    public void setOrderSubmitted(int orderSubmitted) {
        this.orderSubmitted = orderSubmitted;
    }

    public int getReportSubmitted() {
        return reportSubmitted;
    }

    public void setReportSubmitted(int reportSubmitted) {
        this.reportSubmitted = reportSubmitted;
    }

    public int getReportPerfected() {
        return reportPerfected;
    }

    public void setReportPerfected(int reportPerfected) {
        this.reportPerfected = reportPerfected;
    }

    public String getWreckerSubmitTime() {
        return wreckerSubmitTime;
    }

    public void setWreckerSubmitTime(String wreckerSubmitTime) {
        this.wreckerSubmitTime = wreckerSubmitTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressInput() {
        return addressInput;
    }

    public void setAddressInput(String addressInput) {
        this.addressInput = addressInput;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitudeInput() {
        return latitudeInput;
    }

    public void setLatitudeInput(double latitudeInput) {
        this.latitudeInput = latitudeInput;
    }

    public double getLongitudeInput() {
        return longitudeInput;
    }

    public void setLongitudeInput(double longitudeInput) {
        this.longitudeInput = longitudeInput;
    }

    public List<SurveySceneBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<SurveySceneBean> scenes) {
        this.scenes = scenes;
    }

    public List<SurveyWreckerBean> getWreckers() {
        return wreckers;
    }

    public void setWreckers(List<SurveyWreckerBean> wreckers) {
        this.wreckers = wreckers;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public Long getAccidentTypeId() {
        return accidentTypeId;
    }

    public void setAccidentTypeId(Long accidentTypeId) {
        this.accidentTypeId = accidentTypeId;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public int getDuty() {
        return duty;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public int getFirstScene() {
        return firstScene;
    }

    public void setFirstScene(int firstScene) {
        this.firstScene = firstScene;
    }

    public int getCompensate() {
        return compensate;
    }

    public void setCompensate(int compensate) {
        this.compensate = compensate;
    }

    public String getLiabilityProtocols() {
        return liabilityProtocols;
    }

    public void setLiabilityProtocols(String liabilityProtocols) {
        this.liabilityProtocols = liabilityProtocols;
    }

    public SurveyReport getSurveyReport() {
        return surveyReport;
    }

    public void setSurveyReport(SurveyReport surveyReport) {
        this.surveyReport = surveyReport;
    }
}
