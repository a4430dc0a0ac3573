/*
 * Binds one UserInsurance record to each row of the insurance_item layout: a type label, the
 * company name and end date with their label prefixes, and an optional picture loaded with Glide.
 * Tapping the picture opens PreviewBigImageActivity with the picture URL in the "imageUrl" extra.
 */
package com.zaldalor.pinan.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.UserInsurance;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.PreviewBigImageActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @Description 保险的适配器
 */
public class InsuranceListAdapter extends BaseQuickAdapter<UserInsurance,BaseViewHolder> {

    public InsuranceListAdapter(){
        super(R.layout.insurance_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInsurance item) {
        bindInsurance(holder,item);
    }
    /**
     * 绑定数据
     */
    protected void bindInsurance(BaseViewHolder helper, final UserInsurance insurance) {
        // Only type values 0 and 1 set the type text; any other value makes no setText call for
        // that view.
        if (insurance.getType() == 0){
            helper.setText(R.id.tv_insurance_type,R.string.insurance_type_s);
        }else if (insurance.getType() == 1){
            helper.setText(R.id.tv_insurance_type,R.string.insurance_type_b);
        }
        // A null or empty name or date skips the setText call, so a label prefix is only written
        // together with a value.
        if (!TextUtils.isEmpty(insurance.getInCompanyName())){
            helper.setText(R.id.tv_insurance_company,mContext.getString(R.string.insurance_company)+insurance.getInCompanyName());
        }
        if (!TextUtils.isEmpty(insurance.getEndDate())){
            helper.setText(R.id.tv_insurance_end_date,mContext.getString(R.string.insurance_end_time)+insurance.getEndDate());
        }
        // With a URL, setGone is passed true and Glide shows the square placeholder until the
        // image loads; without a URL it is passed false.
        if (!TextUtils.isEmpty(insurance.getPictureUrl())){
            helper.setGone(R.id.iv_insurance,true);
            Glide.with(mContext)
                    .load(insurance.getPictureUrl())
                    .placeholder(R.mipmap.ic_default_global_square)
                    .into((ImageView) helper.getView(R.id.iv_insurance));
        }else {
            helper.setGone(R.id.iv_insurance,false);
        }
        // The listener is set on every bind, with or without a URL, and reads the URL from the
        // final item captured here at tap time.
        helper.setOnClickListener(R.id.iv_insurance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewBigImageActivity.class);
                intent.putExtra("imageUrl",insurance.getPictureUrl());
                mContext.startActivity(intent);
            }
        });
    }
}
