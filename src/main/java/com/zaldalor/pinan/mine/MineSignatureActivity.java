/*
 * Edits the user's personal signature. The field is prefilled from the intent's "signature" extra,
 * and a counter shows how many of 60 characters remain. Save sends the trimmed text to the server
 * and closes the screen once the server answers.
 */
package com.zaldalor.pinan.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;

/**
 * The path under which ARouter finds this screen.
 */
@Route(path = "/main/MineSignatureActivity")
public class MineSignatureActivity extends BaseMvpActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.et_signature_values)
    EditText mEtSignatureValues;
    @BindView(R.id.tv_text_num_remain)
    TextView mTvTextNumRemain;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_signature_mine;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("个性签名");


        mEtSignatureValues.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining is 60 minus the current length, so 45 typed characters show 15.
                mTvTextNumRemain.setText(60 - editable.length()+"");
            }
        });
    }

    @Override
    protected void initData() {
        String signature = getIntent().getStringExtra("signature");

        if (signature != null) {//有个性签名，设置到编辑框中
            mEtSignatureValues.setText(signature);
            // The counter uses the untrimmed length of the received signature, the same way the
            // watcher counts.
            mTvTextNumRemain.setText(60 - signature.length() + "");
            // Puts the cursor at the end so typing continues after the existing text.
            mEtSignatureValues.setSelection(mEtSignatureValues.getText().length());

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveSignatureInfo();
                break;
            default:
                break;
        }
    }

    private void saveSignatureInfo() {
        // Trimming turns a field of only spaces into an empty string.
        String signature = mEtSignatureValues.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            signature = "";
        }
        // An empty signature is still sent, as an empty string. The sex position gets -1, unlike
        // the 0 and 1 the sex screen sends, and the other fields go as empty strings and zeros.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateUserInfo("", "", 0, -1, 0, signature)
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(MineSignatureActivity.this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // Both outcomes close the screen, and no result is set, so the caller does
                        // not receive the new text through the activity result.
                        if (response.getResultCode() == 0) {
                            //如果服务器返回保存成功，就退出
                            finish();
                        } else {
                            //如果服务器返回保存失败，就提示
                            showToast(response.getErrorMsg());
                            finish();
                        }
                    }
                });
    }
}
