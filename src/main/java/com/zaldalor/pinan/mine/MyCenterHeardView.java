/*
 * Builds the profile header from the my_center_heard_item layout: a full-width background image, a
 * large avatar image, a back button and the fans, follows and likes counters. The constructor
 * inflates and binds the views and stretches three of them to the screen width. bindUserInfo fills
 * the counters and avatar for one BbsUserInfo and makes the fans and follows rows open their
 * lists. takeRootView hands out the root after detaching it from any previous parent, so it can be
 * placed again. Only the application context is kept, which is why the activities it starts carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.bean.bbs.BbsUserInfo;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.pinan.mine.fans.UserFansActivity;
import com.zaldalor.pinan.mine.follow.UserFollowActivity;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class MyCenterHeardView {

    @BindView(R.id.ll_bg_cell)
    ImageView mLlBgCell;

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_fans_values)
    TextView mTvFansValues;
    @BindView(R.id.tv_fans_desc)
    TextView mTvFansDesc;
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.tv_follow_values)
    TextView mTvFollowValues;
    @BindView(R.id.tv_follow_desc)
    TextView mTvFollowDesc;
    @BindView(R.id.ll_follows)
    LinearLayout mLlFollows;
    @BindView(R.id.tv_support_values)
    TextView mTvSupportValues;
    @BindView(R.id.tv_support_desc)
    TextView mTvSupportDesc;
    @BindView(R.id.ll_support)
    LinearLayout mLlSupport;
    /**
     * Looked up by id in initViews rather than bound, and used as the avatar target in
     * bindUserInfo.
     */
    ImageView bigHeaderImage;
    private Context context;
    private View rootView;
    @BindView(R.id.ll_header_bottom_item)
    LinearLayout mLlHeaderBottomItem;

    public MyCenterHeardView(Context context) {
        // The application context is kept, so the header does not hold on to the hosting activity.
        this.context = context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        // "layout_inflater" is the LayoutInflater system service name. The layout is inflated
        // without a parent, so the caller must attach rootView later.
        rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.my_center_heard_item, null, false);
        bigHeaderImage = (ImageView) rootView.findViewById(R.id.iv_heard_big_image);
        ButterKnife.bind(this, rootView);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, applied to the bottom row, the big image and the background so
        // they span the full display.
        int width = wm.getDefaultDisplay().getWidth();

        // These casts require each of these views to sit directly inside a FrameLayout in the
        // layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlHeaderBottomItem.getLayoutParams();
        params.width = width;
        mLlHeaderBottomItem.setLayoutParams(params);

        FrameLayout.LayoutParams bigImageParams = (FrameLayout.LayoutParams) bigHeaderImage.getLayoutParams();
        bigImageParams.width = width;
        bigHeaderImage.setLayoutParams(bigImageParams);

        FrameLayout.LayoutParams bgCellParams = (FrameLayout.LayoutParams) mLlBgCell.getLayoutParams();
        bgCellParams.width = width;
        mLlBgCell.setLayoutParams(bgCellParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Utils.getStatusBarHeight(context);
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) mIvHeaderBack.getLayoutParams();
            // The left margin is 10dp, but the top margin is the status bar height plus 10 raw
            // pixels, which keeps the back button below the translucent status bar.
            backParams.setMargins((int) DensityUtils.dp2px(context, 10), statusBarHeight + 10, 0, 0);
            mIvHeaderBack.setLayoutParams(backParams);
        }
    }

    @OnClick({R.id.iv_header_back, R.id.ll_fans, R.id.ll_follows, R.id.ll_support})
    public void onClick(View view) {
        // Only the back button acts here. bindUserInfo replaces the bound click listeners of the
        // fans and follows rows with its own, and the likes row does nothing.
        switch (view.getId()) {
            case R.id.iv_header_back:
                // MyCenterActivity finishes when it receives code 1010.
                EventBusUtils.post(new EventMessage(1010));
                break;
        }
    }

    public void bindUserInfo(final BbsUserInfo userInfo, final MyCenterPresenter callback) {
        // A null userInfo leaves the header untouched, including its old listeners.
        if (userInfo != null) {
            Glide.with(context).load(userInfo.headImgUrl).asBitmap().error(context.getResources().getDrawable(R.drawable.default_my_heard_img)).into(bigHeaderImage);
            mTvFansValues.setText(String.valueOf(userInfo.fansNum));
            mTvFollowValues.setText(String.valueOf(userInfo.followNum));
            mTvSupportValues.setText(String.valueOf(userInfo.praiseNum));


            mLlFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "4_2_1");
                    // The presenter is notified before the list screen is started.
                    callback.changePagerForEvent(1);
                    Intent mIntent = new Intent(context, UserFansActivity.class);
                    mIntent.putExtra("uid", userInfo.uid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            });
            mLlFollows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "4_2_2");
                    callback.changePagerForEvent(1);
                    Intent mIntent = new Intent(context, UserFollowActivity.class);
                    mIntent.putExtra("uid", userInfo.uid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            });
        }
    }

    public View takeRootView() {
        // Removing the root from its old parent first avoids the error a view raises when added
        // while it still has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
