/*
 * Shows one welcome-guide page, picking a foreground image and a background from the "drawableInt"
 * argument set by HomeImagePagerAdapter. The two views are filled in through ButterKnife's
 * generated binding before initView uses them.
 */
package com.zaldalor.pinan.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;

/**
 * Description: 欢迎界面的图片Fragment
 *
 */
public class StartImageFragment extends BaseMvpFragment {


    @BindView(R.id.iv_guide_image)
    ImageView mIvGuide;
    @BindView(R.id.start_bg)
    RelativeLayout mRlStartBg;

    /**
     * There is nothing to load, because everything this page shows comes from its arguments.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.start_image_item;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Arguments must be set before the view is created, as HomeImagePagerAdapter.getItem does.
        Bundle data = getArguments();
        int drawableInt = data.getInt("drawableInt");
        // The values 1, 2 and 3 each choose a matching image and background pair; any other value
        // leaves both views as the layout defines them.
        switch (drawableInt) {
            case 1:
                mIvGuide.setImageResource(R.drawable.guide_one);
                mRlStartBg.setBackgroundResource(R.drawable.guide_one_img);
                break;
            case 2:
                mIvGuide.setImageResource(R.drawable.guide_two);
                mRlStartBg.setBackgroundResource(R.drawable.guide_two_img);
                break;
            case 3:
                mIvGuide.setImageResource(R.drawable.guide_three);
                mRlStartBg.setBackgroundResource(R.drawable.guide_three_img);
                break;
        }
    }

    /**
     * This page does not use a presenter.
     */
    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }



}
