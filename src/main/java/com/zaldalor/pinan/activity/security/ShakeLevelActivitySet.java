/*
 * A screen for choosing the shake level of the security alarm on a step indicator with six labels.
 * The indicator starts at the stored "shake_level", wrapped into 0..5. Each draw reports a
 * position to onStepDrawn, which keeps it in mCurLevel and shows the matching description.
 * "Finish" sends mCurLevel for the stored car to the server. On success the level is saved to
 * preferences and the screen closes; SecuritySetActivity shows the saved level when it resumes.
 */
package com.zaldalor.pinan.activity.security;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiShakeLevel;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewIndicator;

public class ShakeLevelActivitySet extends BaseActivity implements View.OnClickListener, StepsViewIndicator.DrawListener {
    private final String TAG = ShakeLevelActivitySet.class.getSimpleName();
    private ShakeLevelActivitySet mContext = this;
    private StepsViewIndicator stepview;
    private TextView mLevelTv;

    /**
     * Both arrays are indexed by the level and must keep the same length, six, because onStepDrawn
     * indexes levelNotify with the step position.
     */
    private final String[] levelNotify = {"关闭震动提醒", "可能发生了刮碰",
            "可能在车震","相当于关闭车门","相当于车窗被砸","相当于有人敲玻璃"};
    private final String[] labels = {"关闭","1级","2级","3级","4级","5级"};
    /**
     * Loaded in initData; when it is null, "finish" does nothing.
     */
    private Car mCar;
    /**
     * Set only through onStepDrawn. If that never fires, it stays 0 and "finish" sends 0.
     */
    private int mCurLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_shake_level_set);
        initView();
        initData();
    }

    private void initView() {
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        View ok_btn = findViewById(R.id.finish_tv);
        ok_btn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView back_btn = (ImageView) findViewById(R.id.iv_back);
        back_btn.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.shake_level);
        stepview = (StepsViewIndicator) findViewById(R.id.steps_indicator_view);
    }

    private void initData() {
        mCar = ApiCarDb.getCar(mContext);

        int lev = PreferenceUtils.getInt(mContext,"shake_level",0);

        // The listener is set before the position and the redraw, so the first draw already
        // reports its step to onStepDrawn.
        stepview.setDrawListener(this);

        // The modulo keeps a stored level within the six labels; for example, 7 becomes 1.
        stepview.setCompletedPosition(lev%(labels.length)); //设置完成了多少步
         stepview.setStep(labels);  //设置要显示的文字

        stepview.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.finish_tv:
                // Without a car no request is sent and no message is shown.
                if(mCar != null){
                    shakeLevelSet(mCar.id, mCurLevel);
                }
                break;
        }
    }

    @Override
    public void onStepDrawn(int curr) {
        mCurLevel = curr;
       mLevelTv.setText(levelNotify[curr]);
    }

    private void shakeLevelSet(long deviceId, final int shockLevel) {
        showCustomDialog(R.string.loading);
        HttpRequestController.shakeLevelSet(mContext, deviceId, shockLevel, new HttpResponseListener<ApiShakeLevel.ApiShakeLevelResponse>() {
            @Override
            public void onResult(ApiShakeLevel.ApiShakeLevelResponse response) {
                if(response.getRetCode() == 0){
                    // The level is stored only after the server accepts it; on failure the screen
                    // stays open with the choice unsaved.
                    PreferenceUtils.putInt(mContext,"shake_level",shockLevel);
                    Utils.toast(mContext,"设置成功");
                    finish();
                }else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
                // The dialog is dismissed in both branches, including after finish() on success.
                dismissCustomDialog();
            }
        });
    }

}
