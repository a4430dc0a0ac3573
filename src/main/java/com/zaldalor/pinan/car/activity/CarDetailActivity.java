/*
 * Shows one car's image, model and registration details, and routes to the screens that edit them.
 * Each onResume asks the presenter to load the car. onGetCarSuccess hands the result to updateUI,
 * which stores it in mCar, fills the views and decides from the certification state whether the
 * two detail rows can be tapped. Clicks are ignored until mCar is set. After that, the rows open
 * the brand chooser or the car info screen with the car's cId, and the option label asks for
 * confirmation before unlocking both rows.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.NormalDialog;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.contract.CarDetailContract;
import com.zaldalor.pinan.car.presenter.CarDetailPresenterImpl;
import com.bumptech.glide.Glide;

/**
 * 车辆详情页
 * 此处为修改车辆信息.
 */
@Route(path = "/main/CarDetailActivity", name = "车辆详情页")
public class CarDetailActivity extends BaseMvpActivity<CarDetailPresenterImpl> implements CarDetailContract.ICarDetailView {
    private static final int RQUEST_CODE_MORE = 0x100;
    public static final int TYPE_VEHICLE_TYPE = 1;//车型
    public static final int TYPE_VEHICLE_INFO = 2;//车辆信息
    public static final int ITEM_UNBIND_OBD = 1; //解绑OBD
    public static final int ITEM_DELETE_CAR = 2; //删除车

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_option)
    TextView mTvOption;

    @BindView(R.id.iv_car_img)
    ImageView mIvCarImg;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;//品牌
    @BindView(R.id.tv_series)
    TextView mTvSeries;//车系
    @BindView(R.id.tv_year)
    TextView mTvYear;//年款
    @BindView(R.id.tv_type)
    TextView mTvType;//车型

    @BindView(R.id.rl_vehicle_info)
    RelativeLayout mRlVehicleInfo;
    @BindView(R.id.tv_license_plate)
    TextView mTvLicensePlate;//车牌号
    @BindView(R.id.tv_vehicle_num)
    TextView mTvVehicleNum;//车架号
    @BindView(R.id.tv_engine_num)
    TextView mTvEngineNum;//发动机号


    @BindView(R.id.rl_car_info)
    RelativeLayout mRlCarInfo;
    @BindView(R.id.iv_arrow_1)
    ImageView mIvRight1;
    @BindView(R.id.iv_arrow_right_2)
    ImageView mIvRight2;

    private Car mCar;

    @Override
    protected CarDetailPresenterImpl newPresenter() {
        return new CarDetailPresenterImpl();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initView() {
        mTvOption.setText("修改");
        mTvTitle.setText(getString(R.string.car_detail));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on the screens opened from here appear when
        // the user comes back.
        getP().getCarDetail(mContext);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick({R.id.tv_option, R.id.rl_vehicle_info, R.id.rl_car_info})
    public void onViewClicked(View view) {
        // The handlers below read mCar.cId and brandName, so taps before the first successful load
        // are dropped here.
        if (mCar == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_option:
                showIsUpdateConfirmDialog();
                break;
            case R.id.rl_vehicle_info:
                toUpdateCarType();
                break;
            case R.id.rl_car_info:
                toUpdateCarInfo();
                break;
        }
    }

    //根据后台返回的数据来更新UI
    private void updateUI(Car car) {
        // mCar is replaced even when car is null, which turns the click handlers off again.
        mCar = car;
        if(mCar != null) {
            // When the image is empty, carImage stays empty and Glide shows its error and
            // placeholder drawable. A value starting with http is used as is; any other non-empty
            // value is treated as a path and given the resource host prefix.
            String carImage = "";
            if (!TextUtils.isEmpty(mCar.getImage())) {
                if (mCar.getImage().startsWith("http")) {
                    carImage = mCar.getImage();
                } else {
                    carImage = "http://res.example/" + mCar.getImage();
                }
            }
            Glide.with(this).load(carImage)
                    .error(R.mipmap.ic_default_car)
                    .placeholder(R.mipmap.ic_default_car)
                    .into(mIvCarImg);
            // States 1 and 2 lock both rows, hide the arrows and show the 修改 option. The listed
            // states 0, 3, 4 and 5, and any unlisted value through default, unlock the rows and
            // hide the option.
            switch (mCar.certified) {
                case 0://未认证
                case 3://人工认证失败，
                case 4://认证失败
                case 5://被拒绝
                default:
                    mRlVehicleInfo.setClickable(true);
                    mRlCarInfo.setClickable(true);
                    mIvRight1.setVisibility(View.VISIBLE);
                    mIvRight2.setVisibility(View.VISIBLE);
                    mTvOption.setVisibility(View.INVISIBLE);
                    break;
                case 1://认证中
                case 2://认证成功
                    mIvRight1.setVisibility(View.GONE);
                    mIvRight2.setVisibility(View.GONE);
                    mRlVehicleInfo.setClickable(false);
                    mRlCarInfo.setClickable(false);
                    mTvOption.setVisibility(View.VISIBLE);
                    break;
            }
            // Each text is written only when non-empty, so a blank value leaves whatever the view
            // already held, such as the layout default or the previous load's text.
            if (!TextUtils.isEmpty(mCar.getBrandName())) {
                mTvBrand.setText(mCar.getBrandName());
            }
            if (!TextUtils.isEmpty(mCar.getVehicleSeries())) {
                mTvSeries.setText(mCar.getVehicleSeries());
            }
            if (!TextUtils.isEmpty(mCar.getVehicleYear())) {
                mTvYear.setText(mCar.getVehicleYear());
            }
            if (!TextUtils.isEmpty(mCar.getVehicleType())) {
                mTvType.setText(mCar.getVehicleType());
            }
            if (!TextUtils.isEmpty(mCar.getLicensePlate())) {
                mTvLicensePlate.setText(mCar.getLicensePlate());
            }
            if (!TextUtils.isEmpty(mCar.getFramenumber())) {
                mTvVehicleNum.setText(mCar.getFramenumber());
            }
            if (!TextUtils.isEmpty(mCar.getEngineNO())) {
                mTvEngineNum.setText(mCar.getEngineNO());
            }
        }
    }

    /**
     * 更新车辆信息
     */
    private void toUpdateCarInfo() {
        Intent carInfoIntent = new Intent(CarDetailActivity.this, CarInfoActivity.class);
        // CarInfoActivity receives the car id under bundle_cid.
        carInfoIntent.putExtra("bundle_cid", mCar.cId);
        startActivity(carInfoIntent);
    }

    /**
     * 更新车辆类型
     */
    private void toUpdateCarType() {
        Intent intentChooseBrand = new Intent(CarDetailActivity.this, VehicleBrandChooseActivity.class);
        // The brand chooser gets the car id, the current brand name, and bundle_goto_obd_bind set
        // to false.
        intentChooseBrand.putExtra("bundle_cid", mCar.cId);
        intentChooseBrand.putExtra("bundle_vehicle_brand", mCar.brandName);
        intentChooseBrand.putExtra("bundle_goto_obd_bind", false);
        startActivity(intentChooseBrand);
    }

    /**
     * 展示是否更新车辆信息对话框
     */
    private NormalDialog mNormalDialog;
    /**
     * Each tap builds a new dialog and overwrites mNormalDialog; both listeners dismiss through
     * that field. Confirming only unlocks the rows and shows the arrows on this screen. The option
     * stays visible and no request is made, so a later onResume reload that reports state 1 or 2
     * locks the rows again.
     */
    private void showIsUpdateConfirmDialog() {
        mNormalDialog = new NormalDialog(mContext);
        mNormalDialog.setMessage(getResources().getString(R.string.vehicle_is_update_dialog_tip))
                .setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNormalDialog.dismiss();
                        mRlVehicleInfo.setClickable(true);
                        mRlCarInfo.setClickable(true);
                        mIvRight1.setVisibility(View.VISIBLE);
                        mIvRight2.setVisibility(View.VISIBLE);
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNormalDialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onGetCarSuccess(Car car) {
        updateUI(car);
    }
}
