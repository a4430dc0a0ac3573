/*
 * Shows the user's profile area and sends taps on it to other screens. initData calls loadData,
 * and so does onResume while HomeActivity.currentTab is 3; loadData asks the HomePresenter2 for
 * user info and notification state. The HomeContract2.HomeView callbacks implemented here fill the
 * nickname, signature, badge, avatar and notify icon, or choose a device screen from a Car's
 * deviceType. onViewClicked dispatches every bound click by view id, mostly with a route path
 * string. The device entry instead goes through the presenter's checkDevice.
 */
package com.zaldalor.pinan.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.a.a;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.home.contract.HomeContract2;
import com.zaldalor.pinan.home.presenter.HomePresenter2;
import com.zaldalor.pinan.mine.InsuranceListActivity;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment implements HomeContract2.HomeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * This image doubles as the notification indicator: showNotifyDot and hideNotifyDot switch it
     * between ic_nofity_red and ic_notify_normal, and a tap on it takes the iv_back case.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;//通知
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_v_authenticate)
    ImageView mIvVAuthenticate;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_car_detail)
    TextView mTvCarDetail;
    @BindView(R.id.tv_mine_mirror)
    TextView mTvMineMirror;
    @BindView(R.id.tv_feed_back)
    TextView mTvFeedBack;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;

    /**
     * Delegates to createPresenter so a subclass can swap the presenter. loadData and
     * onViewClicked cast getPresenter() to HomePresenter2, so the object returned must be that
     * type or a subclass of it.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The arguments Bundle is empty, and no code here reads it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The plain icon stays until a notify callback changes it. INVISIBLE rather than GONE
        // keeps the title's space in the toolbar.
        mIvBack.setImageResource(R.drawable.ic_notify_normal);
        mTvTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.home_fragment_mine;
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Two presenter calls share the same context: user info first, then notification state.
     */
    public void loadData() {
        ((HomePresenter2) getPresenter()).loadUserInfo(mContext);
        ((HomePresenter2) getPresenter()).loadNotifyState(mContext);
    }

    protected HomePresenter2 createPresenter(){
        return new HomePresenter2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, since the status bar color belongs to the hosting activity's
        // window rather than to this fragment.
        applyTopBarColor(R.color.colorPrimary, R.color.colorPrimary);
        // For any currentTab other than 3, the views keep what they last showed.
        if (HomeActivity.currentTab == 3){
            loadData();
        }
    }

    /**
     * Whatever the parameter names say, the first color is the toolbar background and the second
     * is the status bar color; here both are colorPrimary. setStatusBarColor exists only from
     * Lollipop (API 21), so on older devices only the toolbar changes.
     */
    private void applyTopBarColor(int blackColorRes, int whiteColorRes) {
        if (null != mToolbar){
            mToolbar.setBackgroundResource(blackColorRes);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(),whiteColorRes));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One handler serves eleven ids. Four of them (rl_header_root, ll_authenticate,
     * tv_policy_information and tv_report_record) have no field in this class.
     */
    @OnClick({R.id.iv_back, R.id.tv_desc, R.id.rl_header_root, R.id.tv_car_detail, R.id.tv_mine_mirror,
            R.id.tv_feed_back, R.id.ll_authenticate, R.id.tv_policy_information, R.id.tv_report_record,
            R.id.tv_shop, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  // 通知会话
                MobclickAgent.a(mContext, "4_1");
                a.a().a("/main/MessageActivity").j();
                break;
            case R.id.tv_desc:  // 添加个性签名
                a.a().a("/main/MineSignatureActivity").j();
                break;
            case R.id.rl_header_root:   // 个人中心
                MobclickAgent.a(mContext, "4_2");
                // The token is read with an empty-string default and used to look up the stored
                // user. When a user is found, its uid is added as a long under "uid"; otherwise
                // the same path is used with no uid.
                String token = PrefUtils.getString("pref_token", "");
                User user = ApiUserDb.getUser(mContext, token);
                if (null != user) {
                    a.a().a("/main/MyCenterActivity").a("uid", ((long) user.uid)).j();
                } else {
                    a.a().a("/main/MyCenterActivity").j();
                }
                break;
            case R.id.tv_car_detail:    // 车辆详情
                a.a().a("/main/CarDetailActivity").j();
                MobclickAgent.a(mContext, "2_7");
                break;
            case R.id.tv_mine_mirror:   // 我的设备
                MobclickAgent.a(mContext, "4_4");
                ((HomePresenter2) getPresenter()).checkDevice(mContext);
                break;
            case R.id.tv_feed_back:     // 意见反馈
                MobclickAgent.a(mContext, "4_7_1");
                a.a().a("/main/FeedBackActivity").j();
                break;
            case R.id.ll_authenticate:  // 申请认证
                MobclickAgent.a(mContext, "4_5");
                a.a().a("/main/AuthenticationActivity").j();
                break;
            case R.id.tv_policy_information:    // 保单信息
                // The only entry that starts an activity with an explicit Intent rather than a
                // path string.
                startActivity(new Intent(mContext, InsuranceListActivity.class));
                break;
            case R.id.tv_report_record:
                a.a().a("/violation/ReportRecordActivity").j();
                break;
            case R.id.tv_shop:
                a.a().a("/main/MarketActivity").j();
                break;
            case R.id.tv_setting:   // 通用设置
                MobclickAgent.a(mContext, "4_6");
                a.a().a("/main/SettingActivity").j();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses a screen from deviceType. A null car shows a toast. A deviceType of 1 uses the
     * device info path with isGoHome set to false. Every other value posts BusEvent 110 and then
     * starts BindDeviceActivity. For example, deviceType 3 leads to binding here.
     */
    @Override
    public void onCarSelected(Car car) {

        if (car == null) {
            //未绑定车辆
            showToast("请先添加车辆");
        } else {
            if (car.deviceType == 1) {
                a.a().a("/device/DeviceInfoActivity").a("isGoHome", false).j();
            } else {
                BusEvent event = new BusEvent(110);
                EventBusUtils.post(event);
                startActivity(new Intent(mContext, BindDeviceActivity.class));
            }
        }
    }

    /**
     * Reads the car from ApiCarDb itself rather than taking one as a parameter. Its choice can
     * differ from onCarSelected for the same car: deviceType 3 goes to device info here but to
     * binding there.
     */
    @Override
    public void checkCarDevice() {
        Car car = ApiCarDb.getCar(mContext);
        // 没有车辆或设备类型不是 1、3 时去绑定设备
        if (car == null || (car.deviceType != 1 && car.deviceType != 3)) {
            BusEvent event = new BusEvent(110);
            EventBusUtils.post(event);
            startActivity(new Intent(mContext, BindDeviceActivity.class));
        } else {
            a.a().a("/device/DeviceInfoActivity").j();
        }
    }

    @Override
    public void showNotifyDot() {
        mIvBack.setImageResource(R.drawable.ic_nofity_red);
    }

    @Override
    public void hideNotifyDot() {
        mIvBack.setImageResource(R.drawable.ic_notify_normal);
    }

    @Override
    public void showUser(User user) {
        // A null user leaves every view as it was.
        if (user != null) {
            if (!TextUtils.isEmpty(user.name)) {
                // Only leading and trailing spaces are removed. A name made only of spaces passes
                // the isEmpty check and shows as a blank line.
                mTvNickname.setText(user.name.trim());
                mTvNickname.setVisibility(View.VISIBLE);
            } else {
                // The nickname is hidden here and shown again once a later name is non-empty.
                mTvNickname.setVisibility(View.GONE);
            }

            // With no signature, tv_desc shows a placeholder and stays clickable, so a tap reaches
            // the tv_desc case. Once a signature is set the view becomes unclickable, and taps on
            // it stop reaching onViewClicked.
            if (TextUtils.isEmpty(user.getSignature())) {
                mTvDesc.setClickable(true);
                mTvDesc.setText("该用户比较懒，没有填写个人简介");
            } else {
                mTvDesc.setText(user.signature);
                mTvDesc.setClickable(false);
            }

            // Only a certified value of exactly 1 shows the badge; any other value hides it.
            if (user.getCertified() == 1) {
                mIvVAuthenticate.setVisibility(View.VISIBLE);
            } else {
                mIvVAuthenticate.setVisibility(View.GONE);
            }

            // headImgUrl is preferred and wxHeadImgUrl is the fallback. Either is used as is when
            // it starts with "http"; otherwise the fixed prefix in this code is prepended, so a
            // relative "avatar/7.png" ends up after that prefix. With neither set, url keeps its
            // initial value.
            String url = "";
            if (TextUtils.isEmpty(user.headImgUrl)) {
                if (!TextUtils.isEmpty(user.wxHeadImgUrl)) {
                    url = user.wxHeadImgUrl.startsWith("http") ? user.wxHeadImgUrl : "http://res.app.example/" + user.wxHeadImgUrl;
                }
            } else {
                url = user.headImgUrl.startsWith("http") ? user.headImgUrl : "http://res.app.example/" + user.headImgUrl;
            }

            // The context, the chosen url, the default header placeholder and a
            // CropCircleTransformation pass through the i chain to mIvPhoto.
            i.b(mContext)
                    .a(url)
                    .a(R.mipmap.ic_default_user_header)
                    .a(new f[]{new CropCircleTransformation(mContext)})
                    .a(mIvPhoto);
        }
    }
}
