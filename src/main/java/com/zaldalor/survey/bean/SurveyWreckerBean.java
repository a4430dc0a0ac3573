/*
 * Models one wrecker record of a survey order. It holds its own id, the order id and an int
 * stance, plus nested driver, vehicle and insurance-list objects. Flat string fields hold name,
 * plate, phone, licence and policy text, along with create, update and delete times.
 * SurveyApi.getWrecker returns it, and its nested driver and vehicle types match what the wrecker
 * driver and vehicle update calls return. It is a plain holder with no logic beyond toString and a
 * static accessor for the serialization id.
 */
package com.zaldalor.survey.bean;
import java.io.Serializable;
import java.util.List;

public class SurveyWreckerBean implements Serializable {
    /**
     * Serialization also writes the nested objects. Writing an instance succeeds only if the list
     * itself and each non-null driver, vehicle and insurance element are Serializable;
     * SurveyDrivingLicense is.
     */
    private static final long serialVersionUID = -8826542454254003020L;
    private long id;                    //拖车id
    private long surveyOrderId;         //公估单id
    /**
     * stance holds the same kind of int that addWrecker sends as its stance field; its meanings
     * are not defined here, and it is 0 when unset.
     */
    private int stance;                 //立场
    private SurveyDriverLicense driver;   //司机资料
    /**
     * insurance may be null when no data was set, so check it before iterating.
     */
    private List<SurveyInsurance> insurance; //保险资料
    private SurveyDrivingLicense vehicle;       //车辆资料
    private String createTime;                  //创建时间
    private String name;
    /**
     * These flat strings sit alongside the nested driver, vehicle and insurance objects and are
     * set independently, so the two can disagree; this class does not reconcile them.
     */
    private String licensePlate;
    private String phone;
    private String driverLicense;
    private String drivingLicense;
    private String insuranceCompany;
    private String compulsoryPolicy;    //交强险
    private String commercialPolicy;    //商业险
    private String updateTime;
    /**
     * deleteTime is only stored; nothing here treats a non-null value as meaning the record is
     * deleted.
     */
    private String deleteTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSurveyOrderId() {
        return surveyOrderId;
    }

    public void setSurveyOrderId(long surveyOrderId) {
        this.surveyOrderId = surveyOrderId;
    }

    public int getStance() {
        return stance;
    }

    public void setStance(int stance) {
        this.stance = stance;
    }

    public SurveyDriverLicense getDriver() {
        return driver;
    }

    public void setDriver(SurveyDriverLicense driver) {
        this.driver = driver;
    }

    public List<SurveyInsurance> getInsurance() {
        return insurance;
    }

    public void setInsurance(List<SurveyInsurance> insurance) {
        this.insurance = insurance;
    }

    public SurveyDrivingLicense getVehicle() {
        return vehicle;
    }

    public void setVehicle(SurveyDrivingLicense vehicle) {
        this.vehicle = vehicle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getCompulsoryPolicy() {
        return compulsoryPolicy;
    }

    public void setCompulsoryPolicy(String compulsoryPolicy) {
        this.compulsoryPolicy = compulsoryPolicy;
    }

    public String getCommercialPolicy() {
        return commercialPolicy;
    }

    public void setCommercialPolicy(String commercialPolicy) {
        this.commercialPolicy = commercialPolicy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }


    @Override
    public String toString() {
        // Nested objects print through their own toString. SurveyDrivingLicense has none, so
        // vehicle shows as a class name and hash, and a null list prints as insurance=null.
        return "SurveyWreckerBean{" +
                "id=" + id +
                ", surveyOrderId=" + surveyOrderId +
                ", stance=" + stance +
                ", driver=" + driver +
                ", insurance=" + insurance +
                ", vehicle=" + vehicle +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", phone='" + phone + '\'' +
                ", driverLicense='" + driverLicense + '\'' +
                ", drivingLicense='" + drivingLicense + '\'' +
                ", insuranceCompany='" + insuranceCompany + '\'' +
                ", compulsoryPolicy='" + compulsoryPolicy + '\'' +
                ", commercialPolicy='" + commercialPolicy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", deleteTime='" + deleteTime + '\'' +
                '}';
    }

    /**
     * Exposes the private serialization constant through a static method, returning the same
     * number regardless of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
