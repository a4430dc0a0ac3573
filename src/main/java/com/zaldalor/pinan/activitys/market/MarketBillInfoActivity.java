/*
 * Lets the user choose an invoice type for an order and returns it to the caller as an activity
 * result. The caller's "billType" (0 none, 1 personal, 2 company) and "unitName" extras set the
 * radio buttons in initData. onCheckedChanged then keeps billType and the company-name field in
 * step with the selection. Saving sends back billType plus a title text, which is a fixed label
 * for types 0 and 1 and the typed company name for type 2.
 */
package com.zaldalor.pinan.activitys.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;

/**
 *   开发票
 */
public class MarketBillInfoActivity extends BaseMvpActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener{
    private Button saveButton;//保存
    private MarketBillInfoActivity activity = this;
    private ClearEditText unitNameEdit; //单位名称
    private RadioGroup billTypeGroup;//发票类型组
    private int billType = 0;//发票类型 0 不需要 1 个人 2 单位
    private String unitName;//单位名称

    private RadioButton personalRadio ;
    private RadioButton unitRadio ;
    private RadioButton noneRadio ;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_shop_edit_bill_info;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to 0, no invoice, when the caller passes no billType.
        billType = getIntent().getIntExtra("billType",0);
        unitName = getIntent().getStringExtra("unitName");
        unitNameEdit = (ClearEditText) findViewById(R.id.ctv_bill_util_name);
        billTypeGroup = (RadioGroup) findViewById(R.id.rg_bill_type);
        billTypeGroup.setOnCheckedChangeListener(this);
        saveButton = (Button) findViewById(R.id.btn_bill_save);
        saveButton.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.shop_bill_manage));
        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(this);
        noneRadio = (RadioButton) findViewById(R.id.rb_bill_type_no);
        personalRadio = (RadioButton) findViewById(R.id.rb_bill_type_persion);
        unitRadio = (RadioButton) findViewById(R.id.rb_bill_type_unit);

    }

    @Override
    protected void initData() {
        // Checking a button here also fires onCheckedChanged, which sets billType again; for type
        // 2 the name is filled in after checking, since the listener leaves the field's text alone
        // for the company button. A billType outside 0 to 2 leaves the buttons as the layout
        // defines them.
        switch (billType) {
            case 0:
                noneRadio.setChecked(true);
                personalRadio.setChecked(false);
                unitRadio.setChecked(false);
                unitNameEdit.setEnabled(false);
                unitNameEdit.setText("");
                break;
            case 1:
                personalRadio.setChecked(true);
                unitRadio.setChecked(false);
                noneRadio.setChecked(false);
                unitNameEdit.setEnabled(false);
                unitNameEdit.setText("");
                break;
            case 2:
                unitRadio.setChecked(true);
                personalRadio.setChecked(false);
                noneRadio.setChecked(false);
                unitNameEdit.setEnabled(true);
                unitNameEdit.setText(unitName);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bill_save:
                switch (billType) {
                    case 0:
                        returnBillResult("不开发票");
                        break;
                    case 1:
                        returnBillResult("个人发票");
                        break;
                    case 2:
                        // Only type 2 is validated: an empty company name shows a toast and keeps
                        // the screen open.
                        String unitName = unitNameEdit.getText().toString();
                        if (TextUtils.isEmpty(unitName)) {
                            showToast("请输入单位名称");
                        } else {
                            returnBillResult(unitName);
                        }
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * 返回开发票信息
     *
     * @param billTypeStr 发票抬头文字
     */
    private void returnBillResult(String billTypeStr) {
        // The result carries billType and, under "unitName", the title text: a fixed label for
        // types 0 and 1, or the typed company name for type 2.
        Intent intent = new Intent(activity, SubmitGoodOrderActivity.class);
        intent.putExtra("billType", billType);
        intent.putExtra("unitName", billTypeStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing personal or none clears and disables the company-name field; choosing company
        // enables it and keeps any text already typed.
        if (checkedId == personalRadio.getId()) {
            billType = 1;
            unitNameEdit.setEnabled(false);
            unitNameEdit.setText("");
        } else if (checkedId == unitRadio.getId()) {
            billType = 2;
            unitNameEdit.setEnabled(true);
        } else if (checkedId == noneRadio.getId()) {
            billType = 0;
            unitNameEdit.setText("");
            unitNameEdit.setEnabled(false);
        }
    }
}
