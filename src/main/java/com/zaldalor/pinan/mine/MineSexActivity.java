/*
 * Lets the user pick a sex, where 0 means female and 1 means male throughout. The current value
 * and the signature come from the launching intent, and the check mark is placed on the matching
 * row. A tap moves the mark, writes the new value into the same intent, sets it as the result and
 * sends the change to the server. The screen closes when the server answers.
 */
package com.zaldalor.pinan.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;

public class MineSexActivity extends BaseMvpActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.iv_sex_man)
    ImageView mIvSexMan;
    @BindView(R.id.iv_detail)
    ImageView mIvDetail;
    @BindView(R.id.ll_man)
    LinearLayout mLlMan;
    @BindView(R.id.iv_sex_women)
    ImageView mIvSexWomen;
    @BindView(R.id.ll_women)
    LinearLayout mLlWomen;
    public final int SEX_CHOOSE_RESULT_CODE = 10;

    /**
     * Read from the intent and sent back with the sex update, so the request carries the user's
     * current signature.
     */
    private String mSignature;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_sex_choose;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.auth_sex_text));
    }

    @Override
    protected void initData() {

        // A missing extra gives -1, which hits the default branch and leaves both marks as the
        // layout defines them.
        final int sex = getIntent().getIntExtra("sex", -1);
        mSignature = getIntent().getStringExtra("signature");
        switch (sex) {
            case 0://女
                mIvSexWomen.setVisibility(View.VISIBLE);
                mIvSexMan.setVisibility(View.INVISIBLE);
                break;
            case 1://男
                mIvSexMan.setVisibility(View.VISIBLE);
                mIvSexWomen.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }


    }

    @OnClick({R.id.iv_back, R.id.ll_man, R.id.ll_women})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_man://男
                mIvSexWomen.setVisibility(View.INVISIBLE);
                mIvSexMan.setVisibility(View.VISIBLE);
                // The launching intent itself is changed and returned, so the caller reads the new
                // value from its "sex" extra; the result code is 1.
                getIntent().putExtra("sex", 1);
                setResult(1, getIntent());
                notifyServiceToChange(1);
                break;

            case R.id.ll_women://女
                mIvSexWomen.setVisibility(View.VISIBLE);
                mIvSexMan.setVisibility(View.INVISIBLE);
                getIntent().putExtra("sex", 0);
                setResult(1, getIntent());
                notifyServiceToChange(0);
                break;
            default:
                break;
        }
    }

    /**
     * 通知服务器更换性别
     *
     * @param sexType //0:女;//1:男
     */
    private void notifyServiceToChange(int sexType) {
        // Only the sex is meaningful here; the other fields go as empty strings and zeros. The
        // call runs on the IO schedulers and is tied to the activity's lifecycle through
        // bindToLifecycle.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateUserInfo("", "", 0, sexType, 0, mSignature)
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(MineSexActivity.this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // A result code of 0 means the save succeeded. Both branches finish, and a
                        // failure shows the server's message first. The result was already set
                        // before the request, so the caller gets the new sex even when the server
                        // rejects it.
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
