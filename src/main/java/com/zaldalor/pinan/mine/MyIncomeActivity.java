/*
 * Shows the user's total income and withdrawable cash and lets them withdraw it through WeChat.
 * Each load calls IncomeApi.getIncome, and on success it re-reads the locally stored user by token
 * and refreshes the text views. Every resume first checks the launching intent for a one-time
 * "code" extra; if there is one, it runs verifyCode, then submitCode with the returned flag, then
 * loadIncome. The resume then always loads income as well. A withdrawal needs positive cash and a
 * positive wxUid; otherwise the user gets a toast or an authorization dialog that starts WeChat
 * authorization and closes the screen.
 */
package com.zaldalor.pinan.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IncomeApi;
import com.zaldalor.pinan.api.entity.submit.SubmitResponse;
import com.zaldalor.pinan.api.entity.income.IncomeResponse;
import com.zaldalor.pinan.api.entity.withdraw.response.WithdrawResponse;
import com.zaldalor.pinan.api.entity.code.CodeResponse;
import com.zaldalor.pinan.provider.api.ApiUserDb;

import java.text.DecimalFormat;

/**
 * 我的 - 我的收入
 */
public class MyIncomeActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = "MyIncomeActivity";
    /**
     * Null until the first successful load; it is read from the local user store, not from the
     * income response.
     */
    private User user;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_btn)
    TextView mTakeMoneyRecord;
    @BindView(R.id.tv_total_income)
    TextView mTotalIncome;
    @BindView(R.id.tv_avaliable_money)
    TextView mAvaliableMoney;
    /**
     * Reference to this screen for use as a context inside anonymous callbacks.
     */
    private MyIncomeActivity activity = this;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_income;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is used; every request goes straight through IncomeApi.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        loadIncome();
    }

    /**
     * 刷新view
     */
    private void updateIncomeViews() {
        mTitle.setText(R.string.my_income);
        mTakeMoneyRecord.setText(R.string.take_money_record);
        // "0.00" always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00";
        // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
        DecimalFormat currencyFormat = new DecimalFormat("0.00");
        if (user != null) {
            // An income of zero or less leaves the total text unchanged; cash of zero or less
            // shows the default "0.00元", while positive cash is shown without the 元 suffix.
            if (user.income > 0) {
                mTotalIncome.setText("" + currencyFormat.format(user.income));
            }
            if (user.cash > 0) {
                mAvaliableMoney.setText("" + currencyFormat.format(user.cash));
            } else {
                //默认金额
                mAvaliableMoney.setText("0.00元");
            }
        }
    }

    /**
     * 提现
     */
    @OnClick(R.id.btn_exit)
    public void wechatTakeMoney() {
        applyWithdraw();
    }

    /**
     * 提现记录
     */
    @OnClick(R.id.tv_right_btn)
    public void takeMoneyRecord() {
        startActivity(new Intent(this, TakeMoneyRecordActivity.class));
    }

    @Override
    public void onRefresh() {
        loadIncome();
    }

    /**
     * 申请微信提现
     */
    private void applyWithdraw() {
        // A missing user (no successful load yet) and zero cash both stop the withdrawal with a
        // toast.
        if (user == null || user.cash <= 0) {
            showToast("没有可提现额度");
            return;
        }
        // A positive wxUid means a WeChat account is linked; otherwise the authorization dialog is
        // shown instead of a request.
        if (user.wxUid > 0) {
            showLoading("正在申请提现...");
            // The whole available cash amount is requested; a result code of 0 shows the
            // confirmation dialog, and any other code toasts the server message.
            IncomeApi.withdraw(activity, user.cash, new ResultCallback<WithdrawResponse>() {
                @Override
                public void onResult(WithdrawResponse withdrawResponse) {
                    hideLoading();
                    if (withdrawResponse.getResultCode() == 0) {
                        showSubmittedDialog();
                    } else {
                        showToast("" + withdrawResponse.getResultMsg());
                    }
                }
            });
        } else {
            //未授权
            showAuthRequiredDialog();
        }
    }

    /**
     * 微信登录
     */
    private void authWechat() {
        // The loading indicator is hidden on both branches; on success the screen also finishes
        // right after authorization is started.
        showLoading(getResources().getString(R.string.wx_auth_loading));
        //判断app是否安装
        if (WXAPIManager.getInstance().checkAvaliable()) {
            // When WeChat is unavailable no authorization starts and the screen stays open
            // (checkAvaliable shows why).
            WXAPIManager.getInstance().wxAuth("4");
        } else {
            hideLoading();
            return;
        }
        hideLoading();
        // 关闭本界面
        finish();
    }


    /**
     * 提现成功
     */
    private void showSubmittedDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        // Not cancelable, so only the confirm button closes it, and that button also reloads
        // income.
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("您的提现申请已提交，请稍候查收。");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIncome();
                dialog.dismiss();
            }
        });

        // The shared confirm layout is reduced to a single confirm button by hiding cancel and its
        // divider.
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line).setVisibility(View.GONE);
        dialog.show();
    }


    /**
     * 加载收益信息
     */
    private void loadIncome() {
        showLoading("正在加载我的收入...");
        IncomeApi.getIncome(getBaseContext(), new ResultCallback<IncomeResponse>() {
            @Override
            public void onResult(IncomeResponse incomeResponse) {
                hideLoading();
                if (incomeResponse.getResultCode() == 0) {
                    //读取本地个人信息
                    String token = PrefUtils.getString("pref_token", "");
                    user = ApiUserDb.getUser(activity, token);
                    updateIncomeViews();
                } else {
                    showToast("" + incomeResponse.getResultMsg());
                }
            }
        });
    }

    /**
     * 提现需要重新授权
     */
    private void showAuthRequiredDialog() {
        // Unlike the submitted dialog this one stays cancelable, so back dismisses it without
        // starting authorization.
        final Dialog dialog = new Dialog(activity, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("需要微信授权才可以使用微信提现");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                authWechat();
            }
        });

        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line).setVisibility(View.GONE);
        dialog.show();
    }


    private void refreshOnResume() {
        // The "code" extra is removed once read, so only the first resume sends it to
        // verifyCode.
        String code = getIntent().getStringExtra("code");
        getIntent().removeExtra("code");
        if (!TextUtils.isEmpty(code)) {
            verifyCode(code);
        }
        // Income loads on every resume whether or not a code was found; after a code check, a
        // successful submit loads it once more.
        loadIncome();
    }

    /**
     * 查验code码
     */
    private void verifyCode(final String code) {
        // On success the returned data.flag is passed to submitCode; otherwise the server message
        // is toasted.
        IncomeApi.verifyCode(this, code, new ResultCallback<CodeResponse>() {
            @Override
            public void onResult(CodeResponse codeResponse) {
                hideLoading();
                if (codeResponse.getResultCode() == 0) {
                    //验证码通过 提交code码
                    submitCode(codeResponse.data.flag);
                } else {
                    showToast(codeResponse.getResultMsg());
                }
            }
        });
    }

    /**
     * 提交验证
     */
    private void submitCode(final String flag) {
        // A successful submit reloads income so the updated amounts show.
        IncomeApi.submitFlag(this, flag, new ResultCallback<SubmitResponse>() {
            @Override
            public void onResult(SubmitResponse submitResponse) {
                hideLoading();
                if (submitResponse.getResultCode() == 0) {
                    loadIncome();
                } else {
                    showToast(submitResponse.getResultMsg());
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Nothing is added beyond the base activity's teardown.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs the code check and income reload each time the screen returns to the foreground,
        // including the first show.
        super.onResume();
        refreshOnResume();
    }
}
