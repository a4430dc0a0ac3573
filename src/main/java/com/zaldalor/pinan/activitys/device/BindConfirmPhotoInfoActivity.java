/*
 * Shows a photo passed in by URL, lets the user pick a due date, and submits both through
 * PhotoInfoPresenter. initData reads photoType and imgUrl from the intent, loads the image and
 * fills the date label with today. The date picker rewrites the year, month and day fields and the
 * label. On confirm, the label text, the stored car's plate and a mapped photo type go to the
 * presenter. When the presenter calls onPhotoSaved, the screen posts an EventPhotoMessage and
 * finishes.
 */
package com.zaldalor.pinan.activitys.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.contract.PhotoInfoContract;
import com.zaldalor.pinan.activitys.device.presenter.PhotoInfoPresenter;
import com.zaldalor.pinan.bean.EventPhotoMessage;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BindConfirmPhotoInfoActivity extends BaseMvpActivity implements PhotoInfoContract.View2{

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_date_due) TextView mTvDateDue;
    @BindView(R.id.iv_arrows) ImageView mIvArrows;
    @BindView(R.id.iv_insurance_img) ImageView mIvTakePhotoImg;
    @BindView(R.id.btn_confirm) TextView mBtnConfirm;
    @BindView(R.id.rl_date) RelativeLayout mRlDate;


    /**
     * Last chosen date, with a one-based month. initDateText sets these to today and the picker
     * overwrites them.
     */
    private int year,month,day;
    private String date;
    private int photoType = 0;
    /**
     * Stays empty when there is no intent. getStringExtra can replace it with null, which isEmpty
     * treats the same as empty.
     */
    private String imgUrl = "";

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle bundle) {
        return R.layout.activity_confirm_photo_info;
    }

    protected PhotoInfoPresenter createPresenter() {
        return new PhotoInfoPresenter();
    }

    @Override
    protected void initData() {
        if(getIntent() != null) {
            photoType = getIntent().getIntExtra("photoType", 0);
            imgUrl = getIntent().getStringExtra("imgUrl");
        }
        // Without an image URL only a toast is shown, and a later submit still sends the missing
        // URL.
        if(TextUtils.isEmpty(imgUrl)) {
            showToast("没有获取到照片信息,请重新拍照");
        } else {
            Glide.with(mContext).load(imgUrl).placeholder(R.drawable.default_notify_active).into(mIvTakePhotoImg);
        }
        String dateText = initDateText();
        mTvDateDue.setText(dateText);
    }

    /**
     * 初始化初始时间
     */
    private String initDateText() {
        // Today is passed through the yyyy-MM-dd pattern twice, formatted and then parsed, before
        // it is split into calendar fields.
        date = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        Date runtime = null;
        try {
            runtime = DateUtils.parseDate(date, "yyyy-MM-dd");
        } catch (Exception e) {
            Log.i("nanTag", "DateFormatUtils date format Exception e.toString():[" + e.toString() + "]");
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(runtime);
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. No zero padding is added, so the fifth of
        // January gives year-1-5 rather than year-01-05.
        month = ca.get(Calendar.MONTH)+1;
        day = ca.get(Calendar.DAY_OF_MONTH);

        return year + "-" + month + "-" + day;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        mTvTitle.setText("保单录入");
    }


    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.iv_insurance_img, R.id.rl_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:  //确定
                submitConfirm();
                break;
            case R.id.iv_insurance_img: //图片放大预览
                // The preview route takes a serializable list under the key imgs. Here it is a
                // one-item list carrying only this photo's URL as originUrl.
                ArrayList<MediaBean> imgs = new ArrayList<>();
                MediaBean imgBean = new MediaBean();
                imgBean.originUrl = this.imgUrl;
                imgs.add(imgBean);

                Bundle b = new Bundle();
                b.putSerializable("imgs", imgs);
                ARouter.getInstance().build("/base/PreviewImageActivity").with(b).navigation();
                break;
            case R.id.rl_date: //日期选择
                showDatePicker();
                break;
        }
    }

    private void submitConfirm() {
        // Intent type 3 is submitted as 0 and every other value as 1, each with its own analytics
        // event. For example, photoType 0 from a missing extra submits 1.
        int photoType = 0;
        switch (this.photoType) {
            case 3:
                photoType = 0;
                MobclickAgent.onEvent(this, "0_3_4_3_1");
                break;
            default:
                photoType = 1;
                MobclickAgent.onEvent(this, "0_3_4_4_1");
        }

        Car car = ApiCarDb.getCar(getApplicationContext());
        String dueDate = mTvDateDue.getText().toString();
        // A missing car or an empty plate sends an empty string instead of failing.
        String plate = car == null ||TextUtils.isEmpty(car.licensePlate) ? "" : car.licensePlate;
        ((PhotoInfoPresenter) getPresenter()).submitPhotoInfo(mContext, plate, dueDate, imgUrl, photoType);
    }

    private void showDatePicker() {

        // Month and day start from the last chosen date, but the year is reset to the current year
        // each time the picker opens.
        int[] durDates = {year, month, day};
        durDates[0] = Calendar.getInstance().get(Calendar.YEAR);
        DatePickerYMDDialog dialog = new DatePickerYMDDialog(this, durDates[0], durDates[1], durDates[2], 100,
                true, new DatePickerYMDDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] dates,String dateText) {
                year = dates[0];
                month = dates[1];
                day = dates[2];
                mTvDateDue.setText(dateText);
                // The raw int array is also kept as the label's tag. submitConfirm reads only the
                // label text.
                mTvDateDue.setTag(dates);
            }
        });

        dialog.show();
    }

    @Override
    public void onPhotoSaved() {
        String dateString = mTvDateDue.getText().toString();
        dateString = dateString + "";
        // The event carries the intent's unmapped photoType, not the 0 or 1 that was submitted,
        // together with the label's date text.
        EventBusUtils.post(new EventPhotoMessage(this.photoType, dateString, this.imgUrl));
        finish();
    }

}
