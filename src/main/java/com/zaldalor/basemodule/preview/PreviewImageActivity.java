/*
 * Full-screen pager for previewing post images, opened through the "/base/PreviewImageActivity"
 * route. initData takes a start position and a list of PostMediaBean from the intent, builds a
 * PreviewPagerAdapter over them and jumps to the start page. It then keeps a "current/total"
 * counter in step as pages change, and the back view closes the screen through close.
 */
package com.zaldalor.basemodule.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.R2;
import com.zaldalor.basemodule.adapter.PreviewPagerAdapter;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.view.HackyViewPager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

import java.util.List;

@SuppressWarnings({"unchecked"})
@Route(path = "/base/PreviewImageActivity")
public class PreviewImageActivity extends BaseMvpActivity {

    @BindView(R2.id.vp_route_list)
    public HackyViewPager viewpager;
    @BindView(R2.id.tv_step)
    public TextView tv_step;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    private int selectedIndex = -1;
    private PreviewPagerAdapter adapter;
    private String title = "";

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.base_activity_preview_image;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    // With no "imgs" extra the method returns early, leaving the pager without an adapter and the
    // counter unset.
    @Override
    protected void initData() {
        List<PostMediaBean> urls = null;
        int position = 0;
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", 0);
            urls = (List<PostMediaBean>) getIntent().getSerializableExtra("imgs");
        }
        if (urls == null) {
            return;
        }
        // selectedIndex is still -1 here, since nothing in this class changes it.
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), urls, selectedIndex);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but the counter is one-based, so page 0 of 5 shows "1/5".
                updateStep(position + 1, adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added after setCurrentItem, so it never reports the starting page; the
        // counter for that page is set here directly.
        updateStep(position + 1, urls.size());
    }

    public void updateStep(int current, int count) {
        tv_step.setText(current + "/" + count);
    }

    // The binding class wires this to the back view and calls it on a debounced click.
    @OnClick
    public void close() {
        finish();
    }
}
