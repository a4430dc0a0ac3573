/*
 * Binds each wrecker bean to a card with a party title, driver and vehicle license photos, name,
 * phone, plate number and insurer. The driver and vehicle parts are filled only when the bean
 * holds them. Photos load through Glide and fall back to one shared default image.
 */
package com.zaldalor.survey.home.detail.adapter;

import android.widget.ImageView;

import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.SurveyDriverLicense;
import com.zaldalor.survey.bean.SurveyDrivingLicense;
import com.zaldalor.survey.bean.SurveyInsurance;
import com.zaldalor.survey.bean.SurveyWreckerBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SurveyDetailWreckerListAdapter extends BaseQuickAdapter<SurveyWreckerBean, BaseViewHolder> {

    public SurveyDetailWreckerListAdapter() {
        super(R.layout.survey_detail_wrecker_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWreckerBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SurveyWreckerBean bean) {
        // A stance of exactly 1 selects the at-fault party title. Every other value, 0 included,
        // selects the other-party title.
        if (bean.getStance() == 1) {
            helper.setText(R.id.tv_wrecker_title, "出险方驾驶人及车辆信息");
        } else {
            helper.setText(R.id.tv_wrecker_title, "他方驾驶人及车辆信息");
        }
        ImageView ivDriverLicense = helper.getView(R.id.iv_driver_license);
        ImageView ivDrivingLicense = helper.getView(R.id.iv_driving_license);

        SurveyDriverLicense driver = bean.getDriver();
        SurveyDrivingLicense vehicle = bean.getVehicle();

        // findInsurance never returns null, so the insurer line below is always set. When no entry
        // has type 0, it reads from a new empty SurveyInsurance.
        SurveyInsurance insurance = findInsurance(bean.getInsurance(), 0);

        // The phone comes from the wrecker bean itself, but it is set only in this branch, so a
        // bean with a null driver sets neither name nor phone.
        if (null != driver) {
            Glide.with(mContext)
                    .load(driver.getFirstLicenseUrl())
                    .placeholder(R.mipmap.survey_license_default)
                    .error(R.mipmap.survey_license_default)
                    .into(ivDriverLicense);

            helper.setText(R.id.tv_wrecker_name, mContext.getString(R.string.survey_name_placeholder, driver.getName()));

            helper.setText(R.id.tv_wrecker_photo, mContext.getString(R.string.survey_phone_placeholder, bean.getPhone()));
        }

        if (null != vehicle) {
            Glide.with(mContext)
                    .load(vehicle.getFirstLicenseUrl())
                    .placeholder(R.mipmap.survey_license_default)
                    .error(R.mipmap.survey_license_default)
                    .into(ivDrivingLicense);

            helper.setText(R.id.tv_license_number, mContext.getString(R.string.survey_plate_number_placeholder, vehicle.getLicensePlate()));
        }

        if (null != insurance) {
            helper.setText(R.id.tv_insurance_company, mContext.getString(R.string.survey_insurance_placeholder, insurance.getCompanyName()));
        }
    }

    // Returns the first insurance of the given type, or an empty one if none matches
    private SurveyInsurance findInsurance(List<SurveyInsurance> list, int type) {
        // The first match in list order wins. A null list throws NullPointerException here.
        for (SurveyInsurance bean : list) {
            if (bean.getType() == type) {
                return bean;
            }
        }
        return new SurveyInsurance();
    }
}
