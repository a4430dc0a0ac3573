/*
 * Edits the user's nickname: the current value arrives in the "nickname" intent extra and is
 * placed in the input with the cursor at the end. On submit, input that is empty after trimming
 * only shows a prompt. Any other input is sent to the server without trimming, and the screen
 * closes only when the server reports success.
 */
package com.zaldalor.pinan.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiUpdateUser;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ClearEditText;

/**
 * 昵称
 */
public class MineNickNameActivity extends BaseActivity implements View.OnClickListener {

    private MineNickNameActivity mContent = this;
    private String nickname;
    private ClearEditText mCtNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_nickname);
        nickname = getIntent().getStringExtra("nickname");
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvFinish = (TextView) findViewById(R.id.tv_submit_nickname);
        tvFinish.setOnClickListener(this);
        mCtNickName = (ClearEditText) findViewById(R.id.ct_user_nickname);
    }

    private void initData() {
        mCtNickName.setText(nickname);
        // Puts the cursor after the prefilled text, so typing appends to the old nickname.
        mCtNickName.setSelection(mCtNickName.getText().length());//将光标移至文字末尾
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit_nickname:
                String nickName = mCtNickName.getText().toString();
                // Rejects input that is empty or only whitespace, but the untrimmed text is what
                // gets sent.
                if (TextUtils.isEmpty(nickName.trim())) {
                    Utils.toast(mContent, getResources().getString(R.string.mine_please_input_nickname));
                } else {
                    updateNickName(nickName);
                }
                break;
            default:
                break;
        }
    }

    public void updateNickName(String nickname) {
        showCustomDialog(R.string.optioning);
        // Sends only the nickname, with the image slot left empty. On failure the screen stays
        // open and shows the server's message so the user can retry.
        HttpRequestController.updateUserInfo(mContent, nickname, "", 0,
                new HttpResponseListener<ApiUpdateUser.ApiUpdateUserResponse>() {

                    @Override
                    public void onResult(ApiUpdateUser.ApiUpdateUserResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            finish();
                        } else {
                            Utils.toast(mContent, "" + response.getRetInfo());
                        }
                    }
                });
    }
}
