/*
 * Read-only photo viewer for a list of PhotoItem objects handed in through the intent, shown one
 * per page in a square pager that opens on the item marked as clicked. Images load through Glide;
 * a path that does not start with "http" is prefixed with a fixed server address first. The title
 * bar shows a one-based "n/total" counter and the current photo's description. The delete button
 * is hidden and has no listener, so the list never changes; back simply finishes. Views and the
 * adapter are rebuilt on every onResume.
 */
package com.zaldalor.pinan.activitys.camera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 相册详情
 */
public class PhotoAlbumDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ImageView[] mImageViews;
    private MyAdapter adapter;
    private ImageView mIvBack;
    private TextView mTvTitleCount;
    private TextView mTvTitleDescription;
    private ImageView mDeletePhoto;
    private RelativeLayout mRlTopTitle;
    private List<String> fileUrls; // 删除用的图片链接列表
    private List<PhotoItem> mListItem; // 显示用的照片列表
    private InsuranceManager mIm;
    private RelativeLayout mRlRoot;
    private int mCurrentIndex;
    private int mType; // 事故类型
    /**
     * Passed to Glide.with, so image loads follow this activity's lifecycle.
     */
    private PhotoAlbumDetailActivity mContext = this;

    /**
     * 加载页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        mIm = InsuranceManager.getInstance();
        fileUrls = mIm.getPhotoUrls();
        // The caller must put a serializable List<PhotoItem> under "mList"; the cast is unchecked.
        mListItem = (List<PhotoItem>) getIntent().getSerializableExtra("mList");
        mType =  getIntent().getIntExtra("accidentType",0);
        // The last flagged item wins; with none flagged the pager opens on page 0.
        for (PhotoItem item : mListItem) {
            if (item.isCurrentClick) {
                mCurrentIndex = mListItem.indexOf(item);
            }
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitleCount = (TextView) findViewById(R.id.iv_title_count);
        mTvTitleDescription = (TextView) findViewById(R.id.iv_title_describe);
        mDeletePhoto = (ImageView) findViewById(R.id.iv_delete_photo);
        // INVISIBLE keeps the button's space in the shared layout, so the title bar keeps the same
        // arrangement as the editable album.
        mDeletePhoto.setVisibility(View.INVISIBLE);
        mRlTopTitle = (RelativeLayout) findViewById(R.id.rl_top);
        mRlRoot = (RelativeLayout) findViewById(R.id.album_root);
        // Waits for the first layout pass, when the title bar has a real height, and then removes
        // itself so the resize happens once.
        mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topHeight = mRlTopTitle.getHeight();
                // Screen-wide square with a top margin of twice the title height, e.g. width 720
                // and title 96 give a 720x720 pager at margin 192.
                RelativeLayout.LayoutParams viewpagelll = new RelativeLayout.LayoutParams(width, width);
                viewpagelll.setMargins(0, topHeight * 2, 0, 0);
                viewPager.setLayoutParams(viewpagelll);
            }
        });
        mIvBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // One prebuilt view per photo; the adapter only adds and returns these.
        mImageViews = new ImageView[mListItem.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // A path like "a/b.jpg" gets the server prefix; one starting with "https" is used
            // unchanged, since it also starts with "http".
            mImageViews[i] = imageView;
            // 相对路径的图片补上服务器地址
            Glide.with(mContext).load(
                            (mListItem.get(i).image.startsWith("http") ? "" : "http://res.cdn.example/") + mListItem.get(i).image)
                    .into(imageView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
        }
        // A new adapter on each resume ties the page count to the current list size.
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(mCurrentIndex);
        // The title is set directly so it shows the start page even without a page-change
        // callback.
        UpdateUI(mCurrentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A single page never fires a page change, so the title is refreshed from scroll
        // callbacks.
        if (mListItem.size() == 1) {
            UpdateUI(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        UpdateUI(position);
    }

    /**
     * 更新UI
     */
    private void UpdateUI(int position) {
        // Position 0 of 5 photos shows "1/5" with the first photo's description.
        if (mListItem.size() > 0) {
            mTvTitleCount.setText((position + 1) + "/" + mListItem.size());
            mTvTitleDescription.setText(mListItem.get(position).photoDescribe);
            mCurrentIndex = position;
        }
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mListItem.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Adds the prebuilt view for this position and returns that same object, so
         * isViewFromObject's identity check matches it.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            } catch (Exception e) {
            }
            return mImageViews[position % mImageViews.length];
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so the pager recreates all pages when its data
            // changes.
            return POSITION_NONE;
        }
    }



    /**
     * Finishes the activity when it receives a message whose what is 222.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 222) {
                finish();
            }
        }

    };


}
