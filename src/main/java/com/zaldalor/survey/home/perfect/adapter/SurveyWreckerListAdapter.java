/*
 * Shows the wreckers of a survey as list rows, binding each SurveyWreckerBean into the
 * survey_wrecker_info_item layout through BaseQuickAdapter's convert callback. The stance picks
 * the row title, an id of 0 turns the row into an empty hint, and driver, vehicle and insurance
 * fields are each filled only when that part is present. removeWreckerById edits the adapter's own
 * backing list in place and then redraws every row. Click and long-click listeners are attached to
 * the row root so the host screen handles taps through the adapter's child listeners.
 */
package com.zaldalor.survey.home.perfect.adapter;

import android.widget.ImageView;

import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.SurveyDriverLicense;
import com.zaldalor.survey.bean.SurveyDrivingLicense;
import com.zaldalor.survey.bean.SurveyInsurance;
import com.zaldalor.survey.bean.SurveyWreckerBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

public class SurveyWreckerListAdapter extends BaseQuickAdapter<SurveyWreckerBean, BaseViewHolder> {
    public SurveyWreckerListAdapter() {
        super(R.layout.survey_wrecker_info_item);
    }

    /**
     * Removes every item whose id equals wreckerId, not only the first. It uses the iterator's
     * remove so the list can be edited during the loop without a ConcurrentModificationException.
     * With no match the list is unchanged, but all rows are still refreshed.
     */
    public void removeWreckerById(long wreckerId) {
        Iterator<SurveyWreckerBean> it = getData().iterator();

        while (it.hasNext()) {
            SurveyWreckerBean item = it.next();
            if (item.getId() == wreckerId) {
                it.remove();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWreckerBean item) {
        bindWreckerItem(helper, item);
    }


    protected void bindWreckerItem(BaseViewHolder helper, SurveyWreckerBean item) {
        // Only stance 1 gets the own-party title; any other value, such as 0 or 2, falls to the
        // other-party title.
        if (item.getStance() == 1) {
            // 出险方
            helper.setText(R.id.tv_wrecker_title, "出险方驾驶人及车辆信息");
        } else {
            // 他方
            helper.setText(R.id.tv_wrecker_title, "他方驾驶人及车辆信息");
        }

        SurveyDriverLicense driver = item.getDriver();
        SurveyDrivingLicense vehicle = item.getVehicle();
        List<SurveyInsurance> insuranceList = item.getInsurance();
        // Only the insurance entry of type 0 is shown; if several share that type, the first one
        // in the list wins.
        SurveyInsurance insurance = findInsuranceByType(insuranceList, 0);

        // An id of 0 marks a bean with no saved record, so the empty hint is shown, the detail
        // block is hidden and no driver, vehicle or insurance data is bound.
        if (item.getId() == 0L) {
            helper.setVisible(R.id.tv_empty, true);
            helper.setVisible(R.id.ll_wrecker_info, false);
        } else {
            helper.setVisible(R.id.tv_empty, false);
            helper.setVisible(R.id.ll_wrecker_info, true);

            // The phone number comes from the wrecker item itself, not from the driver object, but
            // it is only set when a driver is present.
            if (driver != null) {
                // driver
                ImageView ivDrivingLicense = helper.getView(R.id.iv_driver_license);
                // Glide shows the default license image while the first license URL loads and
                // again if the load fails.
                Glide.with(mContext).load(driver.getFirstLicenseUrl()).error(R.mipmap.survey_license_default).placeholder(R.mipmap.survey_license_default).into(ivDrivingLicense);
                helper.setText(R.id.tv_wrecker_name, mContext.getString(R.string.survey_name_placeholder, driver.getName()));
                helper.setText(R.id.tv_wrecker_photo, mContext.getString(R.string.survey_phone_placeholder, item.getPhone()));
            }

            if (vehicle != null) {
                // vehicle
                ImageView ivDrivingLicense = helper.getView(R.id.iv_driving_license);
                Glide.with(mContext).load(vehicle.getFirstLicenseUrl()).error(R.mipmap.survey_license_default).placeholder(R.mipmap.survey_license_default).into(ivDrivingLicense);
                helper.setText(R.id.tv_license_number, mContext.getString(R.string.survey_plate_number_placeholder, vehicle.getLicensePlate()));
            }

            if (insurance != null) {
                // insurance
                helper.setText(R.id.tv_insurance_company, mContext.getString(R.string.survey_insurance_placeholder, insurance.getCompanyName()));
            }
        }

        // Registered on every bind, empty rows included, so a tap or long press anywhere on the
        // row root reaches the adapter's child click listeners.
        helper.addOnClickListener(R.id.ll_wrecker_info_root);
        helper.addOnLongClickListener(R.id.ll_wrecker_info_root);
    }

    /**
     * Linear scan that returns the first entry whose type equals the given one. It returns null
     * for a null list, an empty list or no match, and callers skip binding on null.
     */
    private SurveyInsurance findInsuranceByType(List<SurveyInsurance> list, int type) {
        if (list == null || list.isEmpty()) return null;

        for (SurveyInsurance insurance : list) {
            if (insurance.getType() == type) {
                return insurance;
            }
        }

        return null;
    }


}
