/*
 * Builds the profile page: onCreateView finds the views, wires each row's click to start an
 * activity, sets up the avatar image loader and then calls flush. flush requests the driver
 * license over HTTP and fills the page from the locally stored car and user. onResume calls
 * refresh, which repeats only the local fill, so the license request runs once per view creation.
 * setUserInfo caches the car in mCar, and the device row's click reads it later to pick its target
 * screen.
 */
package com.zaldalor.pinan.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.SettingActivity;
import com.zaldalor.pinan.activity.award.AwardActivity;
import com.zaldalor.pinan.activity.award.AwardDriverLicenseInfoActivity;
import com.zaldalor.pinan.activity.car.CarDetailActivity;
import com.zaldalor.pinan.activity.device.BindDeviceActivity;
import com.zaldalor.pinan.activity.device.BoxInfoActivity;
import com.zaldalor.pinan.activity.mine.MineInfoActivity;
import com.zaldalor.pinan.activity.mine.MyIncomeActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.DriverLicense;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.text.DecimalFormat;

public class MineFragment extends BaseFragment{

    /**
     * Phone, nickname and driver license holder name, filled by setUserInfo and by the license
     * callback.
     */
    private TextView mTvPhone,mTvNickname,mTvDriverLicenseUserName;
    private RelativeLayout mAbout;
    private RelativeLayout mRlMyCar;
    private RelativeLayout mRlMyDevice;
    private LinearLayout mLlIntegral;
    private LinearLayout mLlHeader;
    private RelativeLayout rlDriver;
    private ImageView mIvPhoto;
    private ImageView mIvBg;
    private ImageView mIvCarStatusAuth;
    private ImageView mIvDriverStatus;
    /**
     * Set by every setUserInfo call from the local store and read on device row clicks, so it
     * reflects the last refresh rather than the current store.
     */
    private Car mCar;

    private static final String TAG= MineFragment.class.getSimpleName();

    //    我的收益 钱和积分
    private TextView tvCash,tvPoint;
    private LinearLayout myIncome;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View root=inflater.inflate(R.layout.fragment_mine,container,false);
        mAbout=(RelativeLayout)root.findViewById(R.id.rl_about_pa);
        mAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        mIvBg=(ImageView)root.findViewById(R.id.iv_bg);
        mIvCarStatusAuth=(ImageView)root.findViewById(R.id.iv_car_status_img);
        mIvPhoto=(ImageView)root.findViewById(R.id.iv_photo);
        mTvNickname=(TextView)root.findViewById(R.id.tv_nickname);
        mTvPhone=(TextView)root.findViewById(R.id.tv_phone_mine);
        mRlMyCar=(RelativeLayout)root.findViewById(R.id.rl_my_car);
        mRlMyDevice=(RelativeLayout)root.findViewById(R.id.rl_my_device);
        mRlMyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), CarDetailActivity.class);
                startActivity(intent);
            }
        });
        mLlIntegral=(LinearLayout)root.findViewById(R.id.ll_integral);
        mLlIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent awardIntent = new Intent(getActivity(), AwardActivity.class);
                startActivity(awardIntent);
            }
        });
        mLlHeader=(LinearLayout)root.findViewById(R.id.ll_header_mine);
        mLlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), MineInfoActivity.class);
                startActivity(intent);
            }
        });
        mRlMyDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // A car with a positive deviceCode opens BoxInfoActivity; a null car, or a code of
                // zero or less, opens BindDeviceActivity with isTempBind set to true.
                if(mCar!=null&&mCar.deviceCode>0)
                    intent=new Intent(getContext(), BoxInfoActivity.class);
                else {
                    intent=new Intent(getContext(), BindDeviceActivity.class);
                    intent.putExtra("isTempBind",true);
                }
                startActivity(intent);
            }
        });
        // The loader and options must exist before flush at the end of this method, because
        // setUserInfo passes mOptions to displayImage. The default header image covers loading,
        // empty URIs and failures, and the preprocessor rounds each bitmap with a white fill
        // before it is cached, so cached copies are already rounded.
        mImageLoader= ImageLoader.getInstance();
       mOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .cacheOnDisc(true)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return RoundedBitmapDisplayer.roundCorners(bitmap, mIvPhoto , -1, 12, Color.parseColor("#ffffff"));
                    }
                })
                .displayer(new SimpleBitmapDisplayer())
                .build();
        rlDriver= (RelativeLayout) root.findViewById(R.id.rl_driver);
        rlDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //                实名驾照认证
                Intent intentDriverLicense = new Intent(getActivity(), AwardDriverLicenseInfoActivity.class);
                MineFragment.this.startActivity(intentDriverLicense);
            }
        });
        mIvDriverStatus= (ImageView) root.findViewById(R.id.iv_driver_status_img);
        mTvDriverLicenseUserName= (TextView) root.findViewById(R.id.tv_mine_driver_license_username);

//        我的收益 钱 积分
        tvCash= (TextView) root.findViewById(R.id.tv_cash);
        tvPoint= (TextView) root.findViewById(R.id.tv_points);
        myIncome= (LinearLayout) root.findViewById(R.id.ll_my_income);
        myIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                我的收益
                Intent intent=new Intent(getActivity(),MyIncomeActivity.class);
                MineFragment.this.startActivity(intent);
            }
        });

        // Runs last, after every view it writes to has been found.
        flush();
        return root;
    }

    /**
     * Re-reads only the local user and car data; the driver license request is not repeated here.
     */
    @Override
    public void refresh() {
        Log.i(TAG, "refresh()");

        setUserInfo();
    }



    /**
     * Assigned in onCreateView, before flush first uses them.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Looks the user up by the token stored under pref_token, which is empty when absent. When no
     * user is found the views are left untouched and keep their previous content, but mCar is
     * still updated.
     */
    private void setUserInfo() {
        mCar=ApiCarDb.getCar(getContext());
        User user=ApiUserDb.getUser(getActivity(), PreferenceUtils.getString(getActivity(),"pref_token",""));
        if(user!=null){
            // The car status icon shows only for a car whose certified value is 0, 1 or 3; any
            // other value, or no car, hides it.
            if(mCar!=null&&(mCar.certified==0||mCar.certified==3||mCar.certified==1)){
                mIvCarStatusAuth.setVisibility(View.VISIBLE);
            }else{
                mIvCarStatusAuth.setVisibility(View.GONE);
            }
            // The phone is shown in both branches. An empty name hides the nickname view, and
            // a non-empty name shows it again.
            if(user!=null&&!TextUtils.isEmpty(user.name)){
                mTvPhone.setText(PreferenceUtils.getString(getContext(),"phone_mobile",""));
                mTvNickname.setText(user.name);
                mTvNickname.setVisibility(View.VISIBLE);
            }else{
                mTvPhone.setText(PreferenceUtils.getString(getContext(),"phone_mobile",""));
                mTvNickname.setVisibility(View.GONE);
            }
            // Avatar choice: without a WeChat URL, headImgUrl is used as is when empty or when it
            // contains "http", otherwise prefixed with the image host.
            // With only a WeChat URL, that URL is used. With both, headImgUrl wins, used as is
            // when it contains "http", otherwise prefixed.
            if(TextUtils.isEmpty(user.wxHeadImgUrl)){
                if(TextUtils.isEmpty(user.headImgUrl)||user.headImgUrl.contains("http")){
                    mImageLoader.displayImage(user.headImgUrl, mIvPhoto,  mOptions);
                }else{
                    mImageLoader.displayImage("http://res.images.example/" + user.headImgUrl, mIvPhoto,  mOptions);
                }
            }else if(TextUtils.isEmpty(user.headImgUrl)) {
                mImageLoader.displayImage(user.wxHeadImgUrl, mIvPhoto,  mOptions);
            } else{
                if(user.headImgUrl.contains("http")){
                    mImageLoader.displayImage(user.headImgUrl, mIvPhoto,  mOptions);
                }else{
                    mImageLoader.displayImage("http://res.images.example/" + user.headImgUrl, mIvPhoto,  mOptions);
                }
            }
            // Cash always shows two decimals, while points show at most two with trailing zeros
            // dropped: a cash of 5 shows 5.00 and points of 12 show 12.
            DecimalFormat df=new DecimalFormat("#.##");
            DecimalFormat dfs=new DecimalFormat("0.00");
            tvCash.setText(""+dfs.format(user.cash));
            tvPoint.setText(""+df.format(user.points));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads local data each time the page returns to the foreground, picking up changes
        // made in the activities it launched.
        refresh();
    }


    /**
     * Starts the asynchronous license request first, then fills local data at once; the license
     * views are updated later, when the response arrives.
     */
    public void flush(){
        getDriverLicenseInfo();
        setUserInfo();
    }

    /**
     * 获取驾照信息
     */
    private void getDriverLicenseInfo(){
        // The callback writes into views found in onCreateView, so it depends on that lookup
        // having run first; flush is called at the end of onCreateView for that reason.
        HttpRequestController.getDriverLicense(getActivity(), new HttpResponseListener<ApiGetDriverLicense
                .ApiGetDriverLicenseResponse>() {
            @Override
            public void onResult(ApiGetDriverLicense.ApiGetDriverLicenseResponse response) {
                // The status icon is made visible on every response, success or not, before the
                // result is checked.
                mIvDriverStatus.setVisibility(View.VISIBLE);
                if(response.getRetCode()==0){
                    DriverLicense driverLicense = response.driverLicense;

                    // The name and gender icon change only for a license with certified 2;
                    // otherwise the previous name and icon stay. A sex of 0 picks the women icon,
                    // and any other value picks the man icon.
                    if(driverLicense!=null&&driverLicense.certified ==2){
                        mTvDriverLicenseUserName.setText(driverLicense.name);
                        if(driverLicense.sex==0){//女
                            mIvDriverStatus.setImageResource(R.drawable.ic_women_ico);
                        }else{//男
                            mIvDriverStatus.setImageResource(R.drawable.ic_man_ico);
                        }

                    }
                }else{
                    // Concatenating with an empty string turns a null retInfo into the text null
                    // instead of passing null to the toast.
                    Utils.toast(getActivity(),response.getRetInfo()+"");
                }

                // Runs after both branches, so any dialog opened through the host is closed
                // whether the request succeeded or failed.
                dismissCustomDialog();
            }
        });
    }


}
