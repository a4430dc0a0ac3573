/*
 * Shows a swipeable gallery of the photos passed in through the intent, opening at the item the
 * caller flagged as clicked. initView reads the list and the starting index. initData then builds
 * one PhotoView per item and loads each with Glide, and the pager adapter hands out those prebuilt
 * views. That order matters because initData sizes its array from the list. Each page change goes
 * through updateTitle, which writes the counter and the description and records currentPosition.
 */
package com.zaldalor.accident;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/accid/AccidentPhotoAlbumDetailActivity")
public class AccidentPhotoAlbumDetailActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTopTitle;
    @BindView(R.id.album_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.iv_title_count)
    TextView mTvTitleCount;
    @BindView(R.id.iv_title_describe)
    TextView mTvTitleDescription;
    @BindView(R.id.iv_delete_photo)
    ImageView deletePhoto;
    /**
     * Becomes an empty list when the intent carries no "mList" extra, so later size checks never
     * meet null.
     */
    private List<PhotoItemBean> photoItems;
    private int currentPosition;
    private PhotoView[] photoViews;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        return R.layout.accid_activity_photo_album;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        deletePhoto.setVisibility(View.INVISIBLE);
        photoItems = new ArrayList<>();
        if (getIntent() != null && getIntent().getSerializableExtra("mList") != null) {
            photoItems = (List<PhotoItemBean>) getIntent().getSerializableExtra("mList");
        }
        // Each flagged item overwrites currentPosition, so the last flagged one wins. With none
        // flagged, the value stays 0.
        for (PhotoItemBean itemBean : photoItems) {
            if (itemBean.isCurrentClick) {
                currentPosition = photoItems.indexOf(itemBean);
            }
        }
    }

    @Override
    protected void initData() {
        photoViews = new PhotoView[photoItems.size()];
        for (int i = 0; i < photoViews.length; i++) {
            PhotoView photoView = new PhotoView(this);
            photoViews[i] = photoView;
            String url = photoItems.get(i).getImage();
            // Relative paths get the fixed resource host prepended. Empty urls and those already
            // starting with "http" go to Glide unchanged. The same image covers loading and
            // failure.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://res.media-host.example/" + url;
            }
            com.bumptech.glide.Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.ic_default_global_square)
                    .error(R.mipmap.ic_default_global_square)
                    .into(photoView);
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The starting page's title is set directly rather than left to a page-change callback.
        viewPager.setCurrentItem(currentPosition);
        updateTitle(currentPosition);
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (photoItems.size() == 1) { //只有一张图片时在滚动中刷新标题
            updateTitle(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新title内容.
     */
    private void updateTitle(int position) {
        if (photoItems.size() > 0) {
            // For position 2 in a five-item list the counter reads "3/5". The position must be
            // below size, since get(position) is called without a check.
            mTvTitleCount.setText(MessageFormat.format("{0}/{1}", position + 1, photoItems.size()));
            mTvTitleDescription.setText(photoItems.get(position).photoDescribe);
            currentPosition = position;
        }
    }

    /**
     * Serves the PhotoViews built in initData instead of creating pages. Each view is also its own
     * page key, which is why isViewFromObject compares by identity.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoItems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(photoViews[position % photoViews.length], 0);

            } catch (Exception e) {
            }
            return photoViews[position % photoViews.length];
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE, the pager treats every page as changed on notifyDataSetChanged,
            // and destroys and re-adds them all.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
