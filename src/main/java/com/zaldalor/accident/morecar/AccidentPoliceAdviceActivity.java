package com.zaldalor.accident.morecar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.contract.GuidanceContract;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.presenter.GuidancePresenter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;

import java.util.List;

/**
 * "交警建议": the duty the traffic police decided (both parties, their duty, the police's remark).
 * Agreeing takes the decided duty to the signing page unchanged; disagreeing opens it for the
 * parties to decide themselves.
 */
@Route(path = "/accid/AccidentPoliceAdviceActivity")
public class AccidentPoliceAdviceActivity extends BaseMvpActivity<GuidancePresenter> implements GuidanceContract {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.tv_own_name)
    TextView mTvOwnName;
    @BindView(R.id.tv_own_phone)
    TextView mTvOwnPhone;
    @BindView(R.id.rg_duty_type_owner)
    RadioGroup mRgDutyTypeOwner;
    @BindView(R.id.tv_other_name)
    TextView mTvOtherName;
    @BindView(R.id.tv_other_phone)
    TextView mTvOtherPhone;
    @BindView(R.id.rg_duty_type_other)
    RadioGroup mRgDutyTypeOther;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @Autowired
    long accidentId;

    @Override
    protected GuidancePresenter newPresenter() {
        return new GuidancePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_police_advice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("交警建议");
        mIvOption.setBackgroundResource(R.mipmap.accid_record);
        mIvOption.setVisibility(View.VISIBLE);
        // The duty is the police's: shown, not chosen here.
        for (RadioGroup group : new RadioGroup[]{mRgDutyTypeOwner, mRgDutyTypeOther}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setClickable(false);
            }
        }
    }

    @Override
    protected void initData() {
        getPresenter().loadGuidanceOpinion(accidentId);
    }

    @OnClick({R.id.iv_option, R.id.iv_back, R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_option) {
            ARouter.getInstance().build("/accid/AccidentDetailActivity")
                    .withLong("accidentId", accidentId)
                    .navigation();
        } else {
            // 同意: the police's duty is kept; 不同意: the parties decide the duty themselves.
            ARouter.getInstance().build("/accid/AccidentDutyInfoActivity")
                    .withLong("accidentId", accidentId)
                    .withBoolean("canUpdate", view.getId() == R.id.btn_no)
                    .navigation();
            finish();
        }
    }

    @Override
    public void showGuidanceOpinion(AccidentDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        List<WreckerBean> wreckers = detailBean.getWreckerList();
        if (wreckers != null) {
            for (WreckerBean bean : wreckers) {
                if (bean.getStance() == 0) {
                    mTvOwnName.setText(getString(R.string.accid_own_name, bean.getName()));
                    mTvOwnPhone.setText(getString(R.string.accid_own_phone, bean.getPhone()));
                } else if (bean.getStance() == 1) {
                    mTvOtherName.setText(getString(R.string.accid_own_name, bean.getName()));
                    mTvOtherPhone.setText(getString(R.string.accid_own_phone, bean.getPhone()));
                }
            }
        }
        // The same mapping as the duty page: 1 the other party is liable, 2 our party, 3 both.
        int duty = detailBean.getDutyCategoryId();
        if (duty == 1) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_3);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_1);
        } else if (duty == 2) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_1);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_3);
        } else if (duty == 3) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_2);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_2);
        }
        mTvDesc.setText(TextUtils.isEmpty(detailBean.getTrafficRemark()) ? "无其他建议" : detailBean.getTrafficRemark());
    }

    @Override
    public void onAccidentNotFound() {
        CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
    }
}
