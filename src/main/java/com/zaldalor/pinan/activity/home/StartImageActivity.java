/*
 * Launch screen that either moves straight on, when the saved "isStarted" flag is true, or shows a
 * guide pager. During a swipe, onPageScrolled cross-fades the two panning backgrounds involved.
 * Once a page is selected, the handler keeps only that page's background visible and shows the
 * start button on page 2. Pressing start saves the flag and calls startHome, which picks the login
 * or home screen from the stored token and then finishes this activity.
 */
package com.zaldalor.pinan.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.user.WXLoginActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.view.guideview1.PanningView;
import com.zaldalor.pinan.view.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class StartImageActivity extends BaseActivity{
    private StartImageActivity context = this;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.indicator)
    public CircleIndicator circleIndicator;

    @BindView(R.id.img_load_bg1)
    public PanningView panningView1;
    @BindView(R.id.img_load_bg2)
    public PanningView panningView2;
    @BindView(R.id.img_load_bg3)
    public PanningView panningView3;
    @BindView(R.id.start)
    TextView start;

    /**
     * Offset from the previous onPageScrolled call, kept so the next call can compare the new
     * offset against it.
     */
    private float lastPositionOffset = 0f;
    private StartAdapter startAdapter;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may change
     * views. msg.what is the selected page index: 0 and 1 show only that page's background and
     * hide start, while 2 also shows start. Other values change nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                   start.setVisibility(View.INVISIBLE);
                    panningView1.setVisibility(View.VISIBLE);
                    panningView2.setVisibility(View.GONE);
                    panningView3.setVisibility(View.GONE);
                    break;
                case 1:
                   start.setVisibility(View.INVISIBLE);
                    panningView2.setVisibility(View.VISIBLE);
                    panningView1.setVisibility(View.GONE);
                    panningView3.setVisibility(View.GONE);
                    break;
                case 2:
                    start.setVisibility(View.VISIBLE);
                    panningView3.setVisibility(View.VISIBLE);
                    panningView1.setVisibility(View.GONE);
                    panningView2.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_start_image);
        // Binding must happen before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A true flag means the guide was already completed, so none of the pager setup runs and
        // the activity hands off at once.
        if(PreferenceUtils.getBoolean(context,"isStarted",false)){
            startHome();
        }else{
            start.setVisibility(View.INVISIBLE);
            panningView1.startPanning();
            panningView2.startPanning();
            panningView3.startPanning();
            // Three entries, 1 to 3, are passed to StartAdapter to back the pager.
            List<Integer> list = new ArrayList<>();
            list.add(1);
            list.add(2);
            list.add(3);
            startAdapter = new StartAdapter(getSupportFragmentManager(), list);

            viewpager.setAdapter(startAdapter);
            circleIndicator.setViewPager(viewpager);

            // 监听页面切换
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                    // The previous offset is copied into a local before the field is overwritten,
                    // so the comparison below can tell whether the offset grew.
                    float lastPositionOffset = StartImageActivity.this.lastPositionOffset;
                    StartImageActivity.this.lastPositionOffset = positionOffset;

                    // An offset of 0 means the pager is resting on a page, so nothing is faded.
                    if (positionOffset > 0.0f) {
                        switch (position) {
                            case 0:
                                panningView1.setVisibility(View.VISIBLE);
                                panningView2.setVisibility(View.VISIBLE);
                                panningView3.setVisibility(View.GONE);
                                // At position 0 with offset 0.3, panningView1 gets alpha 0.7 and
                                // panningView2 gets alpha 0.3, and the two always sum to 1.
                                panningView1.setAlpha(1.0f - positionOffset);
                                panningView2.setAlpha(positionOffset);
                                break;
                            case 1:
                                panningView3.setVisibility(View.VISIBLE);
                                panningView2.setVisibility(View.VISIBLE);
                                panningView1.setVisibility(View.GONE);
                                if (lastPositionOffset < StartImageActivity.this.lastPositionOffset) {
                                    panningView2.setAlpha(1.0f - positionOffset);
                                    panningView3.setAlpha(positionOffset);
                                } else {
                                    panningView3.setAlpha(positionOffset);
                                    panningView2.setAlpha(1.0f - positionOffset);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                @Override
                public void onPageSelected(int position) {
                    // The page index is posted to the handler, so the visibility change runs later
                    // as a queued message instead of inside this callback.
                    handler.sendEmptyMessage(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @OnClick(R.id.start)
    public void start(){
        // Saving the flag first makes init skip the guide on later launches.
        PreferenceUtils.putBoolean(this,"isStarted",true);
        startHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void startHome(){
        //登陆
        String token = PreferenceUtils.getString(this,"pref_token","");
        // An empty stored token, including the "" default when none is saved, goes to
        // WXLoginActivity. A non-empty token must also resolve to a user through ApiUserDb, or
        // login is shown as well.
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent(this, WXLoginActivity.class);
            startActivity(intent);
        }
        else{
            User user = ApiUserDb.getUser(this,token);
            if(user == null){
                Intent intent = new Intent(this, WXLoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
        }
        // Finishing in every branch means Back from the next screen does not return here.
        finish();
    }
}
