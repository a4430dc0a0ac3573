package com.zaldalor.survey.bean;
import java.io.Serializable;

public class SurveyInsurance implements Serializable {
    private int type;
    private String companyName;
    private Long inCompanyId;
    private String districtName;
    private long districtId;
    private String endDate;
    private String pictureUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getInCompanyId() {
        return inCompanyId;
    }

    public void setInCompanyId(Long inCompanyId) {
        this.inCompanyId = inCompanyId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
