/*
 * Shows a full-screen, swipeable pager of images passed in the "imgs" extra, starting at the
 * "position" extra. A "routeType" extra other than -1 means the list holds the violation module's
 * MediaBean type. That list is copied field by field into this module's MediaBean, shown through
 * the violation adapter, and given an optional address label. Without it, the list is used as-is
 * with the plain adapter. A page listener keeps the "n/size" step label in step with the pager,
 * and the back icon finishes the activity.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.adapter.ImgPreviewAdapter;
import com.zaldalor.pinan.activitys.bbs.adapter.ViolationImgPreviewAdapter;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.basemodule.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bbs/PreviewImageActivity")
public class PreviewImageActivity extends BaseActivity{
    private final String TAG = "PreviewImageActivity";
    private PreviewImageActivity mContext = this;

    @BindView(R.id.tv_step)
    public TextView tv_step;

    @BindView(R.id.vp_route_list) public HackyViewPager viewpager;

    private ViolationImgPreviewAdapter mViolationImgPreviewAdapter;
    private ImgPreviewAdapter mImgPreviewAdapter;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    /**
     * -1 means the extra was absent; this value picks the input bean type and the adapter here,
     * and the page listener reads it again later to know which adapter field is set.
     */
    private int routeType = -1;
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bbs_details_preview_image);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        int position = 0;
        List<com.zaldalor.violation.bean.MediaBean> externals = null;
        List<MediaBean> imgs = null;
        if (getIntent() != null) {
            // Without a "position" extra this is 0, and the first step label then reads "1/size".
            position = getIntent().getIntExtra("position", 0);
            routeType = getIntent().getIntExtra("routeType",-1);
            // The serialized extra is cast without a check, so the caller must send the bean type
            // that matches the presence of routeType.
            if (routeType != -1){
                externals = (List<com.zaldalor.violation.bean.MediaBean>) getIntent().getSerializableExtra("imgs");
                imgs = getMediaBeen(externals);
                address = getIntent().getStringExtra("address");
            }else {
                imgs = (List<MediaBean>) getIntent().getSerializableExtra("imgs");
            }
        }

        // With no intent or no "imgs" extra, no adapter is set, the pager stays empty and the step
        // label is never written.
        if (imgs!=null){
            if(routeType != -1){
                // The address view is only made visible when the address is non-empty; otherwise
                // it keeps the visibility from the layout.
                if (!TextUtils.isEmpty(address)){
                    mTvAddress.setVisibility(View.VISIBLE);
                    mTvAddress.setText(address);
                }
                mViolationImgPreviewAdapter = new ViolationImgPreviewAdapter(getSupportFragmentManager(), imgs, routeType, address);
                viewpager.setAdapter(mViolationImgPreviewAdapter);
            }else {
                mImgPreviewAdapter = new ImgPreviewAdapter(getSupportFragmentManager(), imgs);
                viewpager.setAdapter(mImgPreviewAdapter);
            }

            // The current item is set before the listener is added, so the start page is not
            // reported to it; its label is written by the updateStep call after the listener.
            viewpager.setCurrentItem(position);

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager indexes start at 0 but the label counts from 1, e.g. selecting index 2
                    // of 5 shows "3/5".
                    position = position + 1;
                    if(routeType != -1){
                        // The count comes from whichever adapter routeType chose, because only
                        // that adapter field is non-null.
                        updateStep(position, mViolationImgPreviewAdapter.getCount());
                    }else {
                        updateStep(position, mImgPreviewAdapter.getCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            updateStep(position + 1, imgs.size());
        }

    }

    @NonNull
    private List<MediaBean> getMediaBeen(List<com.zaldalor.violation.bean.MediaBean> externals) {
        List<MediaBean> imgs;
        imgs = new ArrayList<>();
        for (com.zaldalor.violation.bean.MediaBean m : externals) {
            MediaBean mb = new MediaBean();
            mb.id = m.id;
            mb.type = m.type;
            mb.url = m.url;
            mb.thumbUrl = m.thumbUrl;
            mb.originUrl = m.originUrl;
            mb.desc = m.desc;
            mb.cover = m.cover;
            mb.width = m.width;
            mb.height = m.height;
            mb.thumbCover = m.thumbCover;
            mb.originCover = m.originCover;
            mb.largeUrl = m.largeUrl;
            imgs.add(mb);
        }
        return imgs;
    }

    /**
     * Writes the label as step, slash, size, e.g. step 1 and size 4 give "1/4".
     */
    public void updateStep(int step, int size) {
        tv_step.setText(step + "/" + size);
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }
}
