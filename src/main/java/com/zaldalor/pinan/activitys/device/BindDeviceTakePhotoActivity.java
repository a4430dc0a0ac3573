/*
 * Drives the device activation screen. It loads a device status bean through the presenter and
 * paints four photo slots and the deposit section from it. The main button then either finishes
 * activation or asks the presenter to pay the deposit. Tapping a slot opens the shared capture
 * screen with the slot's position as its type. The result comes back over EventBus as an
 * EventPhotoMessage whose what field picks the same slot. An order number handed over by the
 * presenter is kept so that onResume can query that order again until success or failure clears
 * it.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.activitys.device.contract.DeviceActivateContract;
import com.zaldalor.pinan.activitys.device.presenter.DeviceActivatePresenter;
import com.zaldalor.pinan.activitys.device.view.ExampleImageDialog;
import com.zaldalor.pinan.activitys.device.view.TakePhotoLinearLayout;
import com.zaldalor.pinan.bean.EventPhotoMessage;
import com.zaldalor.pinan.bean.FlowOrderDetail;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.authentication.driverlicense.activity.ConfirmDriverLicenseInfoActivity;
import com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 激活设备
 */
public class BindDeviceTakePhotoActivity extends BaseMvpActivity implements DeviceActivateContract.IView ,TakePhotoLinearLayout.OnTakePhotoClickListener {

    /**
     * Slot 1. The clickability of its take-photo icon, set by updateVehicleView and
     * eventPhotoMessage, is what onViewClicked tests before it demands this photo.
     */
    @BindView(R.id.tpl_take_1)
    TakePhotoLinearLayout mTplTake1;
    @BindView(R.id.tpl_take_2)
    TakePhotoLinearLayout mTplTake2;
    /**
     * Slot 3. onViewClicked also weighs forcePolicyRemind for this slot, so its clickability alone
     * does not decide whether a photo is demanded.
     */
    @BindView(R.id.tpl_take_3)
    TakePhotoLinearLayout mTplTake3;
    /**
     * Slot 4 is painted and can be photographed, but onViewClicked never checks it.
     */
    @BindView(R.id.tpl_take_4)
    TakePhotoLinearLayout mTplTake4;
    /**
     * Shows the deposit from the last bean, or "0" when the deposit is missing or -1.0.
     */
    @BindView(R.id.tv_payment_amount)
    TextView mTvPaymentAmount;

    @BindView(R.id.btn_pay_activate)
    Button mBtnPayActivate;
    /**
     * Visible only while payStatus is 0.
     */
    @BindView(R.id.rl_deposit_device)
    RelativeLayout mRlDepositDevice;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Network error banner: showNetworkError shows it, and tapping it hides it and reloads the
     * status.
     */
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlDismissNetWork;

    //支付是否成功
    private int payStatus = 0;
    //激活 ：结束时间
    private String endTime = "";
    /**
     * Read from the "intentFlow" extra. A value of 1 makes leaving the screen open HomeActivity
     * first; any other value just finishes.
     */
    private int flowType = 0;
    /**
     * Last bean delivered to showDeviceStatus. It stays null until the first successful load, and
     * onViewClicked ignores taps while it is null.
     */
    private DeviceStatusBean deviceStatus;

    /**
     * Starts at 0. Only a deposit other than -1.0 updates it, and payDeposit receives it for both
     * of its amount arguments.
     */
    private double depositAmount;

    //已提交订单的编号，回到页面时据此再次请求
    private String pendingOrderNo = "";

    @Override
    protected BasePresenter2 newPresenter() {
        // Delegates to the protected factory below so that a subclass can supply its own
        // DeviceActivatePresenter. Every getPresenter() cast in this class relies on that type.
        return newDevicePresenter();
    }

    protected DeviceActivatePresenter newDevicePresenter() {
        return new DeviceActivatePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_input_device_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("激活设备");
        setupExampleListeners();
    }

    // the built BaseMvpActivity has no useEventBus(): the screen registers for its sticky events itself
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. While registered, eventPhotoMessage receives
        // photo results on the main thread; without the unregister the bus would keep a finished
        // screen reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Without the extra, flowType stays 0. deviceStatus remains null until showDeviceStatus
        // delivers a bean.
        if (getIntent()!=null)
            flowType=getIntent().getIntExtra("intentFlow",0);
        ((DeviceActivatePresenter)getPresenter()).loadDeviceStatus(mContext);
    }

    /**
     * Slot 4 gets no example dialog. The position set on each slot is the type later passed to
     * onTakePhotoClick, so it must match the cases there and in eventPhotoMessage.
     */
    private void setupExampleListeners() {
        // The example dialogs only show a sample image; they change no slot state and no fields.
        mTplTake1.setOnClickExampleListener(new TakePhotoLinearLayout.OnExampleClickListener() {
            @Override
            public void onExampleClick(View v) {
                new ExampleImageDialog(mContext, R.drawable.base_ic_driver_license_mode2).show();
            }
        });

        mTplTake2.setOnClickExampleListener(new TakePhotoLinearLayout.OnExampleClickListener() {
            @Override
            public void onExampleClick(View v) {
                new ExampleImageDialog(mContext, R.drawable.base_ic_driver_license_demo_img).show();
            }
        });

        mTplTake3.setOnClickExampleListener(new TakePhotoLinearLayout.OnExampleClickListener() {
            @Override
            public void onExampleClick(View v) {
                new ExampleImageDialog(mContext, R.drawable.device_policy).show();
            }
        });
        mTplTake1.setOnClickTakePhotoListener(this);
        mTplTake1.setPosition(1);
        mTplTake2.setOnClickTakePhotoListener(this);
        mTplTake2.setPosition(2);
        mTplTake3.setOnClickTakePhotoListener(this);
        mTplTake3.setPosition(3);
        mTplTake4.setOnClickTakePhotoListener(this);
        mTplTake4.setPosition(4);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean bean) {
        refreshDeviceStatus(bean);
    }

    private void refreshDeviceStatus(DeviceStatusBean bean){
        // Stored before the slot updates, so onViewClicked checks the same bean the views were
        // drawn from.
        this.deviceStatus=bean;
        //支付状态
        updatePaymentView(bean);
        //行驶证
        updateVehicleView(bean);
        //驾驶证
        updateDriverLicenseView(bean);
        //交强险
        updateForcePolicyView(bean);
        //商业险
        updateCommercialPolicyView(bean);
    }

    /**
     * 交强险
     * @param bean
     */
    private void updateForcePolicyView(DeviceStatusBean bean) {
        // A null forcePolicy leaves slot 3 untouched, whereas the other slots reset to the
        // take-photo image. A billStatus outside 0 to 3 also changes nothing.
        if (bean.forcePolicy!=null){
            switch (bean.forcePolicy.billStatus){
                case 0://未处理
                    mTplTake3.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    break;
                // Shows the icon and disables it but keeps whatever image it already had.
                case 1://审核中
                    mTplTake3.getIvTakePhotoDevice().setVisibility(View.VISIBLE);
                    mTplTake3.getIvTakePhotoDevice().setClickable(false);
                    break;
                case 2://正常
                    // Remind values 1 and 2 keep the icon clickable so the policy can be
                    // photographed again. They also turn the example label into red text that no
                    // longer opens the dialog. For example, billStatus 2 with remind 1 shows
                    // "即将过期", and onViewClicked then lets slot 3 pass. With remind 2 the slot
                    // stays clickable and onViewClicked stops on it.
                    if(bean.forcePolicyRemind == 1){//即将过期
                        mTplTake3.getIvTakePhotoDevice().setClickable(true);
                        TextView example=mTplTake3.getTvExample();
                        example.setText("即将过期");
                        example.setClickable(false);
                        example.setTextColor(getResources().getColor(R.color.base_color_EF5757));
                    }else if(bean.forcePolicyRemind == 2){//已经过期
                        mTplTake3.getIvTakePhotoDevice().setClickable(true);
                        TextView example=mTplTake3.getTvExample();
                        example.setText("已经过期");
                        example.setClickable(false);
                        example.setTextColor(getResources().getColor(R.color.base_color_EF5757));
                    }else  {
                        mTplTake3.getIvTakePhotoDevice().setClickable(false);
                    }
                    // Every status-2 branch ends with the verified image, whatever the remind
                    // value.
                    mTplTake3.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                    break;
                // Resets the image but leaves clickability as it was. An empty desc also leaves
                // the example label unchanged.
                case 3://失败
                    mTplTake3.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    if (!TextUtils.isEmpty(bean.forcePolicy.desc)){
                        TextView example=mTplTake3.getTvExample();
                        example.setText(bean.forcePolicy.desc);
                        example.setClickable(false);
                        example.setTextColor(getResources().getColor(R.color.base_color_EF5757));
                    }
                    break;
            }
        }
    }

    /**
     * 商业险
     * @param bean
     */
    private void updateCommercialPolicyView(DeviceStatusBean bean) {
        // Slot 4 never gets failure text, and status 2 does not change its clickability.
        if (bean.commercialPolicy!=null) {
            switch (bean.commercialPolicy.billStatus){
                case 0://未处理
                    mTplTake4.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    break;
                case 1://审核中
                    mTplTake4.getIvTakePhotoDevice().setVisibility(View.VISIBLE);
                    mTplTake4.getIvTakePhotoDevice().setClickable(false);
                    break;
                case 2://正常
                    mTplTake4.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                    break;
                case 3://失败
                    mTplTake4.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    break;
            }
        }else {
            //未提交
            mTplTake4.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
        }
    }

    /**
     * 驾驶证
     * @param bean
     */
    private void updateDriverLicenseView(DeviceStatusBean bean) {
        if (bean.driverLicense!=null){
            // certified uses the same 0 to 3 codes as billStatus. A value outside that range
            // changes nothing.
            switch (bean.driverLicense.certified){
                case 0://未处理
                    mTplTake2.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    break;
                case 1://审核中
                    mTplTake2.getIvTakePhotoDevice().setVisibility(View.VISIBLE);
                    mTplTake2.getIvTakePhotoDevice().setClickable(false);
                    break;
                // Status 2 disables the icon, which makes onViewClicked skip the driver licence
                // check.
                case 2://正常
                    mTplTake2.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                    mTplTake2.getIvTakePhotoDevice().setClickable(false);
                    break;
                // The server's desc replaces the example label in red; an empty desc keeps the
                // label as it was.
                case 3://失败
                    mTplTake2.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    if (!TextUtils.isEmpty(bean.driverLicense.desc)){
                        TextView example=mTplTake2.getTvExample();
                        example.setText(bean.driverLicense.desc);
                        example.setClickable(false);
                        example.setTextColor(getResources().getColor(R.color.base_color_EF5757));
                    }
                    break;
            }
        }else {//未提交
            mTplTake2.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
        }
    }

    /**
     * 行驶证
     * @param bean
     */
    private void updateVehicleView(DeviceStatusBean bean) {
        if (bean.vehicle!=null){
            // Status 2 disables the icon, so onViewClicked no longer asks for this slot.
            switch (bean.vehicle.certified){
                case 0://未处理
                    mTplTake1.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    break;
                case 1://审核中
                    mTplTake1.getIvTakePhotoDevice().setVisibility(View.VISIBLE);
                    mTplTake1.getIvTakePhotoDevice().setClickable(false);
                    break;
                case 2://正常
                    mTplTake1.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                    mTplTake1.getIvTakePhotoDevice().setClickable(false);
                    break;
                // Failure resets the image and shows desc in red, with the same rule as the other
                // licence slot.
                case 3://失败
                    mTplTake1.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
                    if (!TextUtils.isEmpty(bean.vehicle.desc)){
                        TextView example=mTplTake1.getTvExample();
                        example.setText(bean.vehicle.desc);
                        example.setClickable(false);
                        example.setTextColor(getResources().getColor(R.color.base_color_EF5757));
                    }
                    break;
            }
        }else {//未提交
            mTplTake1.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo);
        }
    }

    /**
     * 支付状态
     * @param bean
     */
    private void updatePaymentView(DeviceStatusBean bean) {
        // A missing payment counts as unpaid, i.e. 0.
        if (bean.payment!=null)
            payStatus=bean.payment.payStatus;
        else
            payStatus=0;

        // Only 0 shows the deposit and the pay label. onViewClicked skips payment only for exactly
        // 1, so a value such as 2 shows "完成" yet still takes the payment branch there.
        if (payStatus==0){
            mRlDepositDevice.setVisibility(View.VISIBLE);
            mBtnPayActivate.setText("支付并激活设备");
        }else {
            mRlDepositDevice.setVisibility(View.GONE);
            mBtnPayActivate.setText("完成");

        }
        if (bean.deposit!=null){
            // Compared exactly against -1.0. It shows "0" and leaves depositAmount unchanged.
            if (bean.deposit.moneyDeposit==-1.0){
                mTvPaymentAmount.setText("0");
            }else {
                depositAmount=bean.deposit.moneyDeposit;
                // %s of a double prints its Java string form, e.g. 99.0 becomes "99.0" and 99.5
                // becomes "99.5".
                mTvPaymentAmount.setText(String.format("%s",depositAmount));
            }
        }else {
            mTvPaymentAmount.setText("0");
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // errorMsg is not shown; only the banner appears.
        mLlDismissNetWork.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to ll_dismiss_network by the view binding class. It hides the banner and reloads,
     * which replaces deviceStatus when a bean arrives.
     */
    @OnClick
    public void dismissNetWork(){
        mLlDismissNetWork.setVisibility(View.GONE);
        ((DeviceActivatePresenter)getPresenter()).loadDeviceStatus(mContext);
    }

    @Override
    public void setPendingOrderNo(String pendingOrderNo) {
        // Kept so that onResume queries this order each time the screen returns to the front,
        // until it is cleared.
        this.pendingOrderNo = pendingOrderNo;
    }

    @Override
    public void onActivateSuccess(FlowOrderDetail flowOrderDetail) {
        // Records the analytics event, then clears the order so onResume stops querying.
        MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_7");
        pendingOrderNo = "";
        goToActivateSuccess();
    }

    @Override
    public void onActivateFailed(String pendingOrderNo) {
        // Clears the order first so onResume does not query it again. The argument is shown as the
        // toast text.
        this.pendingOrderNo = "";
        ToastUtils.showToast(BindDeviceTakePhotoActivity.this, pendingOrderNo);
    }

    private void goToActivateSuccess(){
        // endTime is still "" unless a photo event for slot 3 or 4 set it. finish removes this
        // screen so back does not return to it.
        Intent intent=new Intent(this,DeviceActivateSuccessActivity.class);
        intent.putExtra("endTime",endTime);
        startActivity(intent);
        finish();
    }

    @OnClick
    public void onViewClicked() {
        // Taps before the first successful load do nothing.
        if (deviceStatus == null) {
            return;
        }
        // A slot is demanded only when its audit icon is gone and its take-photo icon is still
        // clickable. In that case only certified 3 lets it through: a null entry or any other
        // status shows the toast and stops.
        if (mTplTake1.getIvTakePhotoDeviceAudit().getVisibility()==View.GONE&&mTplTake1.getIvTakePhotoDevice().isClickable()){
            if (deviceStatus.vehicle==null){
                ToastUtils.showToast(PinanApplication.mContext, "请拍摄行驶证");
                return;
            }
            if (deviceStatus.vehicle!=null&&deviceStatus.vehicle.certified!=3){
                ToastUtils.showToast(PinanApplication.mContext, "请拍摄行驶证");
                return;
            }
        }
        // Same rule for the driver licence: with the icon still clickable, only certified 3
        // passes.
        if (mTplTake2.getIvTakePhotoDeviceAudit().getVisibility()==View.GONE&&mTplTake2.getIvTakePhotoDevice().isClickable()){
            if (deviceStatus.driverLicense==null){
                ToastUtils.showToast(PinanApplication.mContext, "请拍摄驾驶证");
                return;
            }
            if (deviceStatus.driverLicense!=null&&deviceStatus.driverLicense.certified!=3){
                ToastUtils.showToast(PinanApplication.mContext, "请拍摄驾驶证");
                return;
            }
        }

        int forcePolicyRemind=deviceStatus.forcePolicyRemind;
        // Example: remind 1 passes even while clickable. Remind 2 with a clickable icon shows the
        // toast. Remind 0 after status 2 left the icon unclickable, so it passes.
        if (mTplTake3.getIvTakePhotoDeviceAudit().getVisibility()==View.GONE&&mTplTake3.getIvTakePhotoDevice().isClickable()&&forcePolicyRemind!=1){
            ToastUtils.showToast(PinanApplication.mContext, "请拍摄交强险标志");
            return;
        }
        // Exactly 1 skips payment and goes straight to the success screen.
        if (payStatus == 1){//不用支付
            pendingOrderNo = "";
            goToActivateSuccess();
        }else {
            // Records the analytics event. If checkAvaliable returns false, the tap ends here with
            // nothing else done.
            MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_6");
            if (WXAPIManager.getInstance().checkAvaliable()) {
                ((DeviceActivatePresenter)getPresenter()).payDeposit(mContext, depositAmount, depositAmount);
            }
        }

    }

    @OnClick
    public void onBackClicked() {
        // Tied to the back icon through the binding class.
        exitActivity();
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed already finishes the activity. exitActivity then adds HomeActivity
        // for flowType 1.
        super.onBackPressed();
        exitActivity();
    }

    private void exitActivity(){
        // Only flow 1 returns to HomeActivity; otherwise the screen simply closes.
        if (flowType==1){
            Intent intent=new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empty means no order is awaiting an answer. It is set via setPendingOrderNo and cleared
        // by success, failure or the no-payment path.
        if(!TextUtils.isEmpty(pendingOrderNo)){
            ((DeviceActivatePresenter)getPresenter()).queryOrder(mContext, pendingOrderNo);
        }

    }

    @Override
    public void onTakePhotoClick(View v,int type) {
        // Both extras carry the slot position. target is added only for types 1 and 2, so slots 3
        // and 4 open the capture screen without one.
        Intent intent=new Intent(this,DirverLicenseTakePhotoShearAcitivity.class);
        intent.putExtra("intentType",type);
        intent.putExtra("photoType",type);
        switch (type){
            case 1://行驶证
                MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_2");
                intent.putExtra("target",ConfirmVehicleLicenseInfoActivity.class);
                break;
            case 2://驾驶证
                MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_1");
                intent.putExtra("target",ConfirmDriverLicenseInfoActivity.class);
                break;
            case 3://交强险
                MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_3");
                break;
            case 4://商业险
                MobclickAgent.onEvent(BindDeviceTakePhotoActivity.this, "0_3_4_4");
                break;
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPhotoMessage(EventPhotoMessage eventPhotoMessage){
        // what uses the slot positions, and any value other than 1 to 4 is ignored. Only 3 and 4
        // copy a date into endTime, and a later event overwrites an earlier one. The next
        // refreshDeviceStatus repaints the slots from the server bean.
        switch (eventPhotoMessage.what){
            case 1:
                mTplTake1.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                mTplTake1.getIvTakePhotoDevice().setClickable(false);
                break;
            case 2:
                mTplTake2.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                mTplTake2.getIvTakePhotoDevice().setClickable(false);
                break;
            case 3:
                mTplTake3.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                mTplTake3.getIvTakePhotoDevice().setClickable(false);
                endTime = eventPhotoMessage.date;
                break;
            case 4:
                mTplTake4.getIvTakePhotoDevice().setImageResource(R.drawable.take_photo_verified);
                mTplTake4.getIvTakePhotoDevice().setClickable(false);
                endTime = eventPhotoMessage.date;
                break;
        }
    }
}
