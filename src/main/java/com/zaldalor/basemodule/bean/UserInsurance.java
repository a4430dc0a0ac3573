package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 保险信息
 */
public class UserInsurance implements Serializable {

    private long id;
    private int type;//保险类型
    private int certified;//认证状态
    private String desc;//审核失败原因
    private String companyName;//保险公司
    private long inCompanyId;//保险公司ID
    private int allowEdit;//能否编辑
    private String pictureUrl;//保单图片
    private String endDate;//到期日期
    private String inCompanyName;//保险公司 (companyName empty)
    private String districtName;//投保城市

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getInCompanyId() {
        return inCompanyId;
    }

    public void setInCompanyId(long inCompanyId) {
        this.inCompanyId = inCompanyId;
    }

    public int getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(int allowEdit) {
        this.allowEdit = allowEdit;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInCompanyName() {
        return inCompanyName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
