/*
 * Screen that edits the user's nickname. It prefills the field from the intent, checks the trimmed
 * input on submit and sends it with updateUserInfo. The screen closes on result code 0 and toasts
 * the server's message otherwise. The signature extra is passed along unchanged with the request.
 */
package com.zaldalor.pinan.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.utils.Utils;

/**
 * description：我的昵称设置
 */
public class MineNickNameActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Self-reference used as the Context for toasts.
     */
    private MineNickNameActivity mContent = this;
    private ClearEditText mCtNickName;
    private String nickname;
    private String mSignature;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_nickname);
        initView();
        initData();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mine_nickname;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        TextView tvFinish = (TextView) findViewById(R.id.tv_submit_nickname);
        tvFinish.setOnClickListener(this);

        mCtNickName = (ClearEditText) findViewById(R.id.ct_user_nickname);
    }

    @Override
    protected void initData() {
        nickname = getIntent().getStringExtra("nickname");
        mSignature = getIntent().getStringExtra("signature");

        mCtNickName.setText(nickname);
        // Puts the cursor after the prefilled text, so typing appends to it.
        mCtNickName.setSelection(mCtNickName.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit_nickname:
                // Leading and trailing spaces are dropped before the check and the send, so "  ab
                // " is saved as "ab", and input made only of spaces just shows the prompt toast.
                String nickName = mCtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName.trim())) {
                    Utils.toast(mContent, getResources().getString(R.string.mine_please_input_nickname));
                } else {
                    // Only non-blank text reaches the network call.
                    updateNickName(nickName);
                }
                break;
        }
    }

    /**
     * 修改昵称
     *
     * @param nickname 昵称
     */
    public void updateNickName(String nickname) {
        // The loading dialog is dismissed in onComplete below.
        showLoadingDialog(R.string.optioning);
        // The nickname goes in the first argument. The third argument is 0 here, as in the region
        // screen, while the industry screen puts its choice there.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateUserInfo(nickname, "", 0, -1, 0L, mSignature)
                .compose(RxSchedulers.<User>applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.getResultCode() == 0) {
                            finish();
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }
}
