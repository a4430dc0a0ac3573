/*
 * Shows one insurance policy for adding or editing, and sends it to InsuranceBillPresenter on
 * completion. initData reads the intent: a passed InsuranceBean switches mode to 1 (edit) and
 * fills the type, company, picture and end date from it, otherwise mode stays 0 (add) and the type
 * and service time come from extras. The company field, date picker and photo screen each write
 * back into shared fields (companyId, endDate, pictureUrl, pictureChanged), which submit later
 * hands to the presenter. Companies are fetched lazily on the first company tap and cached for
 * later dialogs.
 */
package com.zaldalor.pinan.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.CustomDatePicker;
import com.zaldalor.basemodule.dialog.SelectDialog;
import com.zaldalor.basemodule.view.NumberPicker;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.DisplayUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.bean.CompanyBean;
import com.zaldalor.pinan.mine.bean.InsuranceBean;
import com.zaldalor.pinan.mine.contract.InsuranceBillContract;
import com.zaldalor.pinan.mine.presenter.InsuranceBillPresenter;
import com.zaldalor.pinan.utils.PinanApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 保单信息
 */

public class InsuranceBillActivity extends BaseMvpActivity implements InsuranceBillContract.IInsuranceBillView {

    /**
     * Tag for the log line written when formatDate cannot parse a date.
     */
    private static final String logTag = InsuranceBillActivity.class.getSimpleName();

    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.tv_company)
    TextView mTvCompany;

    @BindView(R.id.tv_date_due)
    TextView mTvDateDue;

    @BindView(R.id.ll_add_insurance_bill)
    LinearLayout mLlAddInsuranceBill;

    @BindView(R.id.iv_insurance_img)
    ImageView mIvInsuranceImg;

    @BindView(R.id.ll_insurance_img)
    LinearLayout mLlInsuranceImg;

    @BindView(R.id.tv_update_picture)
    TextView mTvUpdatePicture;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Stays null until the photo screen returns a non-empty URL, so an edit with no new photo
     * submits null here along with pictureChanged false.
     */
    private String pictureUrl;
    /**
     * Text form of the due date sent to the presenter, set by formatDate in initData and replaced
     * by the picker's string on selection.
     */
    private String endDate;


    /**
     * Date parts kept in step with endDate; month is 1-based because formatDate adds one to
     * Calendar.MONTH, and showDatePicker seeds the picker from these.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set only in edit mode when a returned photo URL differs from the bean's, and never set back
     * to false afterwards.
     */
    private boolean pictureChanged = false;
    /**
     * 0 means add and 1 means edit; submit branches on it and only initData changes it.
     */
    private int mode = 0;

    /**
     * Null until the presenter's first company list arrives; onCompaniesLoaded keeps only that
     * first list.
     */
    private List<CompanyBean> companies;
    private String companyName;
    private int companyId;

    /**
     * 0 is shown as 交强险 and any other value as 商业险; also picks the picture height in loadPicture.
     */
    private int insuranceType;

    private InsuranceBean insuranceBean;
    private String serviceTime;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected InsuranceBillPresenter createPresenter() {
        return new InsuranceBillPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("保单信息");
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText("完成");
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            insuranceBean = (InsuranceBean) getIntent().getSerializableExtra("insuranceBean");
            serviceTime = getIntent().getStringExtra("serviceTime");
            // Defaults to -1 when the extra is missing, e.g. when the list's complete button opens
            // this screen, which then shows 商业险 because -1 is not 0.
            insuranceType = getIntent().getIntExtra("insuranceType", -1);
        }
        if (insuranceBean != null) {
            mode = 1;

            companyName = insuranceBean.getInCompanyName();
            companyId = insuranceBean.getInCompanyId();
            mTvCompany.setText(companyName);
            mTvCompany.setTag(companyId);

            // In edit mode the bean's type replaces whatever type extra the intent carried.
            insuranceType = insuranceBean.getType();
            if (insuranceType == 0) {
                mTvType.setText("交强险");
            } else {
                mTvType.setText("商业险");
            }

            // A saved picture shows the image and its replace button; without one, the add-picture
            // block is shown instead.
            if (!TextUtils.isEmpty(insuranceBean.getPictureUrl())) {
                loadPicture(insuranceBean.getPictureUrl());
                mLlInsuranceImg.setVisibility(View.VISIBLE);
                mTvUpdatePicture.setVisibility(View.VISIBLE);
            } else {
                mLlAddInsuranceBill.setVisibility(View.VISIBLE);
            }

            endDate = formatDate(insuranceBean.getEndDate());
            mTvDateDue.setText(endDate);

        } else {
            mLlAddInsuranceBill.setVisibility(View.VISIBLE);
            if (insuranceType == 0) {
                mTvType.setText("交强险");
            } else {
                mTvType.setText("商业险");
            }

            // serviceTime may be null or empty when the list had none, in which case formatDate
            // falls back to today.
            endDate = formatDate(serviceTime);
            mTvDateDue.setText(endDate);
        }
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_insurance_bill;
    }

    @OnClick({R.id.iv_back, R.id.tv_type, R.id.tv_company, R.id.tv_date_due, R.id.iv_add_insurance_bill,
            R.id.tv_update_picture, R.id.tv_complete})
    public void onClickView(View view) {
        // tv_type is bound to this handler but has no case here, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date_due:
                showDatePicker();
                break;
            case R.id.tv_company:
                pickCompany();
                break;
            case R.id.iv_add_insurance_bill:
            case R.id.tv_update_picture:
                openTakePhoto();
                break;
            case R.id.tv_complete:
                submit();
                break;
        }
    }

    /**
     * The first tap only starts loading; the dialog opens from onCompaniesLoaded once the list
     * arrives, and later taps reuse the cached list.
     */
    private void pickCompany() {
        if (companies != null) {
            showCompanyDialog(companyName);
        } else {
            ((InsuranceBillPresenter) getP()).loadCompanies(mContext);
        }
    }

    /**
     * Both branches refuse to submit while the company text is empty, showing a toast instead.
     */
    private void submit() {
        switch (mode) {
            case 0:
                addInsurance();
                break;
            case 1:
                updateInsurance();
                break;
        }
    }

    /**
     * Request code 1001 must match the check in onActivityResult, and the current type is passed
     * under the key insuranceTypeId.
     */
    private void openTakePhoto() {
        Intent intent = new Intent(mContext, InsuranceTakePhotoActivity.class);
        intent.putExtra("insuranceTypeId", insuranceType);
        startActivityForResult(intent, 1001);
    }

    private void updateInsurance() {
        if (TextUtils.isEmpty(mTvCompany.getText().toString())) {
            ToastUtils.show(PinanApplication.mContext, "请选择投保公司");
        } else {
            ((InsuranceBillPresenter) getP()).updateInsurance(mContext, insuranceBean.getId(), insuranceType, companyId, pictureUrl, endDate, pictureChanged);
        }
    }

    private void addInsurance() {
        if (TextUtils.isEmpty(mTvCompany.getText().toString())) {
            ToastUtils.show(PinanApplication.mContext, "请选择投保公司");
        } else {
            ((InsuranceBillPresenter) getP()).addInsurance(mContext, insuranceType, companyId, pictureUrl, endDate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for 1001 that is RESULT_OK and carries data is used; cancelling leaves the
        // current picture untouched.
        if (data != null) {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    String url = data.getStringExtra("pictureUrl");
                    if (!TextUtils.isEmpty(url)) {
                        pictureUrl = url;
                        if (insuranceBean != null) {
                            if (!url.equals(insuranceBean.getPictureUrl())) {
                                pictureChanged = true;
                            }
                        }
                        // Swaps the add block for the image area and replace button, the same
                        // state initData uses for a bean with a picture.
                        mLlAddInsuranceBill.setVisibility(View.GONE);
                        mLlInsuranceImg.setVisibility(View.VISIBLE);
                        mTvUpdatePicture.setVisibility(View.VISIBLE);
                        loadPicture(url);
                    } else {
                        ToastUtils.show(mContext, "没有获取到照片信息,请重新拍照");
                    }
                }
            }
        }
    }

    /**
     * Loads the URL as a bitmap, then sizes the image view by hand before setting it.
     */
    private void loadPicture(String url) {
        Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Log.i("nanTag", "Bitmap width " + width);
                Log.i("nanTag", "Bitmap height " + height);
                // Width is raised to at least the screen width, so a 720-pixel bitmap on a
                // 1080-pixel-wide screen is laid out 1080 wide; wider bitmaps keep their own
                // width.
                if (width < DisplayUtils.getScreenSize(mContext).x) {
                    width = DisplayUtils.getScreenSize(mContext).x;
                }

                LinearLayout.LayoutParams params;
                // Height is fixed at 200dp for type 0 and 400dp for other types, and FIT_XY
                // stretches the bitmap to fill that box regardless of its aspect ratio.
                if (insuranceType == 0) {
                    params = new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(mContext, 200.f));
                } else {
                    params = new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(mContext, 400.f));
                }
                mIvInsuranceImg.setLayoutParams(params);
                mIvInsuranceImg.setScaleType(ImageView.ScaleType.FIT_XY);
                mIvInsuranceImg.setImageBitmap(bitmap);

            }
        });
    }

    private void showCompanyDialog(String companyName) {
        // Copies each company's id and name into a DialogBean, the form SelectDialog takes.
        List<DialogBean> mList = new ArrayList();
        for (CompanyBean bean : companies) {
            DialogBean dialogBean = new DialogBean();
            dialogBean.id = bean.id;
            dialogBean.name = bean.name;
            mList.add(dialogBean);
        }

        SelectDialog selectDialog = new SelectDialog(mContext, companyName, mList, new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, String data) {
                // The parameter shadows the field, so the qualified name is needed to store the
                // selection in the field.
                InsuranceBillActivity.this.companyName = data;
                companyId = id;
                mTvCompany.setText(data);
            }
        });
        selectDialog.show();
    }

    /**
     * Parses a yyyy-MM-dd string, also storing year, month and day in the fields; an empty input
     * is first replaced by today and a parse failure falls back to today.
     */
    private String formatDate(String dateString) {
        Date date = null;
        if (TextUtils.isEmpty(dateString)) {
            dateString = DateUtils.format(new Date(), "yyyy-MM-dd");
        }

        try {
            date = DateUtils.parse(dateString, "yyyy-MM-dd");
        } catch (ParseException e) {
            Log.i(logTag, "DateFormatUtils date format Exception e.toString():[" + e.toString() + "]");
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get the 1-based month held in the
        // field.
        month = calendar.get(Calendar.MONTH) + 1;
        String sMonth = NumberPicker.getTwoDigitFormatter().format(month);

        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month goes through NumberPicker's formatter while day is appended as a plain int, so
        // month 3 with day 7 gives year-03-7.
        return year + "-" + sMonth + "-" + day;
    }

    private void showDatePicker() {
        final int[] mTimeArray = new int[3];
        mTimeArray[0] = year;
        mTimeArray[1] = month;
        mTimeArray[2] = day;
        //年份默认取当前年
        mTimeArray[0] = Calendar.getInstance().get(Calendar.YEAR);
        // On selection the picker's parts replace year, month and day, and its date string becomes
        // endDate and the shown text.
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(this, mTimeArray[0], mTimeArray[1], mTimeArray[2], 100, true, new CustomDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dateArray, String date) {
                year = dateArray[0];
                month = dateArray[1];
                day = dateArray[2];
                endDate = date;
                mTvDateDue.setText(date);
            }
        });

        mCustomDatePicker.show();
    }


    @Override
    public void onCompaniesLoaded(List<CompanyBean> companies) {
        // Only the first list is stored and shown; a later call while companies is set is ignored.
        if (this.companies == null) {
            this.companies = companies;
            showCompanyDialog(companyName);
        }
    }

    @Override
    public void onCompanyLoaded(CompanyBean companyBean) {
        navigateToList(companyBean);
    }

    /**
     * A null bean does nothing; otherwise the list screen is brought forward with CLEAR_TOP and
     * SINGLE_TOP and this screen finishes.
     */
    private void navigateToList(CompanyBean companyBean) {
        if (companyBean != null) {
            Intent intent = new Intent(mContext, InsuranceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
