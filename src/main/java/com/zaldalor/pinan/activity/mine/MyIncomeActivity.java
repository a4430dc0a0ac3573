/*
 * Shows the user's total income and withdrawable cash, and lets the user withdraw that cash
 * through WeChat. User data is fetched over HTTP, then read back from the local user store by the
 * saved token and written into the bound views. A withdrawal needs a positive cash balance and a
 * bound WeChat id; without the id, a dialog leads to WeChat authorization and the screen finishes.
 * When the screen is resumed with a "code" extra, it looks up the WeChat user, binds it, and
 * reloads the user.
 */
package com.zaldalor.pinan.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindWX;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoney;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.wxapi.WXAPIManager;

import java.text.DecimalFormat;

public class MyIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private final String TAG = "MyIncomeActivity";

    /**
     * Set in the constructor to this same activity, and used as the Context for toasts, requests
     * and dialogs.
     */
    private MyIncomeActivity mContext;

    @BindView(R.id.tv_total_income)
    TextView mTotalIncome;
    @BindView(R.id.tv_avaliable_money)
    TextView mAvaliableMoney;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_btn)
    TextView mTakeMoneyRecord;

    /**
     * Filled only in the getUserInfo callback, so it is null until the first successful load.
     * takeMoney and initData both handle that null case.
     */
    private User user;

    public MyIncomeActivity(){
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView, because the views it looks up belong to this
        // layout.
        super.setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        initView();
        getUserInfo();
    }

    private void initView() {

    }

    /**
     * 初始化布局控件
     */
    private void initData() {
        // On a non-null user, both amounts are written with two decimals, so a cash of 12.5 shows
        // as "12.50". An income of zero or less is not written at all, so the view keeps its
        // previous text. A cash of zero or less is replaced by the fixed "0.00元".
        mTitle.setText(R.string.my_income);
        mTakeMoneyRecord.setText(R.string.take_money_record);
        DecimalFormat dfs = new DecimalFormat("0.00");
        if(user != null){
            if(user.income > 0){
                mTotalIncome.setText(""+dfs.format(user.income));
            }
            if(user.cash > 0){
                mAvaliableMoney.setText(""+ dfs.format(user.cash));
            }else{
                mAvaliableMoney.setText("0.00元");
            }
        }
    }

    /**
     * 微信提现
     */
    @OnClick(R.id.btn_exit)
    public void  wechatTakeMoney(){
        takeMoney();
    }

    /**
     * 提现记录
     */
    @OnClick(R.id.tv_right_btn)
    public void takeMoneyRecord(){
        Intent intent = new Intent(this,TakeMoneyRecordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getUserInfo();
    }

    /**
     * 提现
     */
    private void takeMoney() {
        // A missing user, which happens before the first load finishes, is treated the same as an
        // empty balance.
        if(user == null || user.cash <= 0){
            Utils.toast(mContext,"没有可提现额度");
            return;
        }

        // A positive wxUid counts as a bound WeChat account. The full cash balance is requested in
        // one withdrawal, and the notice dialog stays up until the server answers.
        if(user.wxUid > 0){
            showCustomNoticeDialog("正在申请提现...");
            HttpRequestController.takeMoney(mContext, user.cash, new HttpResponseListener<ApiTakeMoney.ApiTakeMoneyResponse>() {
                @Override
                public void onResult(ApiTakeMoney.ApiTakeMoneyResponse response) {
                    dismissCustomNoticeDialog();
                    if (response.getRetCode() == 0) {
                        showConfirmDialog();
                    } else {
                        Utils.toast(mContext,""+response.getRetInfo());
                    }
                }
            });
        }else{
            showNotBindWxDialog();
        }

    }

    /**
     * 微信授权
     */
    private void wxAuth(){

        // The loading dialog is dismissed in this same call, and the screen finishes right after
        // the authorization request; when WeChat is unavailable it stays open.
        showCustomDialog(R.string.wx_auth_loading);
        //微信授权登录
        if(WXAPIManager.getInstance().checkAvaliable()){
            WXAPIManager.getInstance().wxAuth("4");
        }else{
            dismissCustomDialog();
            return;
        }

        dismissCustomDialog();

        finish();
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        // The dialog cannot be cancelled, so the user has to press confirm. Confirming reloads the
        // user, so the reduced balance appears on screen.
        final Dialog dialog = new Dialog(MyIncomeActivity.this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("您的提现申请已提交，请稍候查收。");

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo();
                dialog.dismiss();
            }
        });
        // Hiding the cancel button and its divider leaves a single confirm button in the shared
        // two-button layout.
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line).setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // onCreate calls this method, and so do the resume path, the confirm dialog, a successful
        // WeChat bind and onRefresh.
        showCustomDialog("正在加载我的收入...");
        HttpRequestController.getUserInfo(getBaseContext(), new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>() {
            @Override
            public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse result) {
                dismissCustomDialog();
                // A reply that arrives after onDestroy has unbound the views finds mTitle null and
                // stops here, before any view is touched.
                if (mTitle == null) {
                    return;
                }
                if (result.getRetCode() == 0) {
                    // The response itself is not read for user data. The user is loaded from
                    // ApiUserDb under the token saved in preferences.
                    String token = PreferenceUtils.getString(mContext, "pref_token", "");
                    user = ApiUserDb.getUser(mContext, token);
                    initData();
                } else {
                    Utils.toast(mContext,""+result.getRetInfo());
                }
            }
        });
    }

    /**
     * 显示微信未绑定
     */
    private void showNotBindWxDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("需要微信授权才可以使用微信提现");

        // The dialog is dismissed before wxAuth runs, because wxAuth may finish this activity.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wxAuth();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line).setVisibility(View.GONE);

        dialog.show();
    }

    private void reLoadData() {
        // The "code" extra comes from the launching intent and is removed once read, so only the
        // first resume starts the WeChat lookup and bind.
        String wxflag = getIntent().getStringExtra("code");
        getIntent().removeExtra("code");
        if(!TextUtils.isEmpty(wxflag)){
            getWXUserInfo(wxflag);
        }
        getUserInfo();
    }

    /**
     * 获取微信授权信息
     */
    private void getWXUserInfo(String wxflag) {
        // The result handler, and the one in bindWx, dismisses the notice dialog on every reply,
        // whether or not the call succeeded.
        HttpRequestController.getWXUserInfo(this, wxflag, new HttpResponseListener<ApiGetWXUserInfo.ApiGetWXUserInfoResponse>() {
            @Override
            public void onResult(ApiGetWXUserInfo.ApiGetWXUserInfoResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    // Only a successful lookup goes on to bind. The bind uses the flag returned by
                    // the server, not the code taken from the intent.
                    bindWx(response.wxUser.flag);
                } else {
                    Utils.toast(getBaseContext(),response.getRetInfo());
                }
            }
        });
    }

    /**
     * 绑定微信号
     */
    private void bindWx(String wxflag) {
        HttpRequestController.bindWX(this, wxflag, new HttpResponseListener<ApiBindWX.ApiBindWXResponse>() {
            @Override
            public void onResult(ApiBindWX.ApiBindWXResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    getUserInfo();
                } else {
                    Utils.toast(getBaseContext(),response.getRetInfo());
                }
            }
        });
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_back)
    public void close(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding happens after super.onDestroy, and nulls the fields that the pending network
        // callback checks.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because reLoadData calls getUserInfo, the user is fetched on each resume as well as once
        // from onCreate.
        reLoadData();
    }
}
