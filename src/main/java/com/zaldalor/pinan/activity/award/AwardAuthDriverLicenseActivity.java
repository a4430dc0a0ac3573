/*
 * Shows the driver-licence certification offer: the title and, for the stored user, the licence
 * bonus multiplier. Without a saved token the activity finishes during onCreate. The promote
 * button opens AwardDriverLicenseInfoActivity, and back finishes.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;

/**
 * 认证驾驶证
 */
public class AwardAuthDriverLicenseActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	public TextView mTitle;// 标题
	@BindView(R.id.award_ratio)
	public TextView award_ratio;//当前赐奖励系数

	private AwardAuthDriverLicenseActivity context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_auth_driver_license);
		ButterKnife.bind(this);
		mTitle.setText("认证驾驶证");
		String userToken = PreferenceUtils.getString(this,
				"pref_token", "");
		// The return after finish() stops the user lookup, because finish() only schedules the
		// close.
		if(TextUtils.isEmpty(userToken)){
			this.finish();
			return;
		}
		User user = ApiUserDb.getUser(this,userToken);
		if (null != user){
			// Shown whatever licenseCertified is; 1 is added numerically, so a factor of 1 shows a
			// sum of 2.
			award_ratio.setText("x"+(1+user.licenseBonusFactor));
		}
	}

	/**
	 * 获取认证驾驶证奖励
	 */
	@OnClick(R.id.btn_promote)
	public void btn_promote(){
		// No extras are sent and this screen is not finished, so back returns here.
		Intent intent = new Intent(this,AwardDriverLicenseInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.iv_back)
	public void close() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
