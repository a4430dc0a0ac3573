/*
 * Shows every photo from the insurance manager's list that has an image, one per page in a square
 * pager, opening on the photo marked as clicked and keeping a "n/total" counter and that photo's
 * description in the title bar. The back button closes the screen; the delete button asks for
 * confirmation, then removes the current photo from the displayed list and from the manager's URL
 * list at the same position. It rebuilds the pager, or finishes through the handler once nothing
 * is left. Finally it updates the manager's photo list: entries at or past a boundary slot are
 * removed, and earlier ones become a placeholder carrying that slot's default description.
 * onCreate builds the filtered list once, and every onResume rebuilds all image views and the
 * adapter from it.
 */
package com.zaldalor.pinan.activitys.camera;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.manager.InsuranceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class PhotoAlbumActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ImageView[] mImageViews;
    private MyAdapter adapter;
    private ImageView mIvBack;
    private TextView mTvTitleCount;
    private TextView mTvTitleDescription;
    private ImageView mDeletePhoto;
    private RelativeLayout mRlTopTitle;
    /**
     * List returned by the manager; deletions below are applied to it directly through remove and
     * set.
     */
    private List<PhotoItem> mList; // 实时的照片列表
    /**
     * Deleted from by the same position as mListItem when a photo is removed.
     */
    private List<String> fileUrls; // 删除用的图片链接列表
    /**
     * Keeps mList's order, so an item taken from here can be found again in mList with indexOf.
     */
    private List<PhotoItem> mListItem; // 显示用的照片列表(只包含有图片的照片)
    private InsuranceManager mIm;
    private RelativeLayout mRlRoot;
    /**
     * Position of the page on screen. It is seeded from the clicked item in onCreate, moved by
     * UpdateUI and read by the delete confirmation.
     */
    private int mCurrentIndex;
    private int mType; // 事故类型

    /**
     * 加载页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        mIm = InsuranceManager.getInstance();
        mList = mIm.getPhotos();
        fileUrls = mIm.getPhotoUrls();
        mListItem = new ArrayList<>();
        // A missing extra gives 0, which selects the single-vehicle boundary of 4 on delete.
        mType =  getIntent().getIntExtra("accidentType",0);
        // TextUtils.isEmpty is true for null as well as "", so items without an image never reach
        // the pager.
        for (PhotoItem pi  : mList){
            if(!TextUtils.isEmpty(pi.image)){
                mListItem.add(pi);
            }
        }
        // If several items are flagged, the last one wins; if none is, the pager opens on page 0.
        for (PhotoItem item : mListItem) {
            if (item.isCurrentClick) {
                mCurrentIndex = mListItem.indexOf(item);
            }
        }
        // Views are looked up here, before the first onResume calls initData, which needs
        // viewPager and the title TextViews.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the image views and adapter are recreated each time the screen
        // returns to the foreground.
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
        mRlTopTitle = (RelativeLayout) findViewById(R.id.rl_top);
        mRlRoot = (RelativeLayout) findViewById(R.id.album_root);
        // Sizing must wait for the first layout pass, because the title bar's height is 0 before
        // it.
        mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Unregistering here makes the resize happen once instead of on every later layout
                // pass.
                mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topHeight = mRlTopTitle.getHeight();
                // Square pager as wide as the screen, pushed down by twice the title height; e.g.
                // width 1080 and title 120 give a 1080x1080 pager with a top margin of 240.
                RelativeLayout.LayoutParams viewpagelll = new RelativeLayout.LayoutParams(width, width);
                viewpagelll.setMargins(0, topHeight * 2, 0, 0);
                viewPager.setLayoutParams(viewpagelll);
            }
        });
        mIvBack.setOnClickListener(this);
        mDeletePhoto.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // One view per displayed photo, built ahead of time; the adapter only hands these out.
        mImageViews = new ImageView[mListItem.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            // The image string is used as a local content or file URI.
            Uri uri = Uri.parse(mListItem.get(i).image);
            imageView.setImageURI(uri);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
        }
        // A fresh adapter replaces the old one, so the page count reflects any deletion.
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(mCurrentIndex);
        // The title is set directly, so counter and description match the start page on every
        // rebuild.
        UpdateUI(mCurrentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_photo:
                // 默认照片数量的分界下标，多方事故时更大
                int defaultIndex = 4;
                if(mType > 0){
                    defaultIndex = 7;
                }
                showConfirmDialog(defaultIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Log.i("mush", "onPageScrollStateChanged" + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("mush", "onPageScrolled");
        // With only one page there is no page change, so scroll callbacks keep the title current.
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
        // The counter is one-based: position 0 of 3 photos shows "1/3". The description and index
        // change only for a position inside the list.
        if (mListItem.size() > 0) {
            mTvTitleCount.setText((position + 1) + "/" + mListItem.size());
            if (position < mListItem.size()) {
                mTvTitleDescription.setText(mListItem.get(position).photoDescribe);
                mCurrentIndex = position;
            }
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
            // Reporting every page as gone makes the pager drop and recreate all pages whenever
            // its data changes.
            return POSITION_NONE;
        }
    }

    private void showConfirmDialog(final int indexValue) {
        // Not cancelable, so only the confirm or cancel button closes it.
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView tv = (TextView) dialog.findViewById(R.id.title);
        tv.setText(getResources().getString(R.string.delete_tips));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AccidentPhotoAlbumActivity", "showConfirmDialog mCurrentIndex:" + mCurrentIndex);
                dialog.dismiss();
                // 删除显示列表里的图片
                PhotoItem pi1 = mListItem.get(mCurrentIndex);
                Log.d("AccidentPhotoAlbumActivity", pi1.toString());
                mListItem.remove(mCurrentIndex);
                Log.d("AccidentPhotoAlbumActivity", "mListItem.remove(pi1); " + mListItem.toString());
                // 删除链接列表里的链接
                fileUrls.remove(mCurrentIndex);
                Log.d("AccidentPhotoAlbumActivity", "删除以后的:" + fileUrls.toString());

                // With nothing left, message 222 makes the handler finish the activity; otherwise
                // initData rebuilds the pager from the shortened list.
                if (mListItem.size() == 0) {
                    Message message = new Message();
                    message.what = 222;
                    handler.sendMessage(message);
                } else {
                    initData();
                }
                // 和初始的图片进行比较，更新原有的图片列表
                int index = mList.indexOf(pi1);
                if (index > -1) {
                    if (index > indexValue) {
                        mList.remove(index);
                    } else if (index == indexValue) {
                        mList.remove(index);
                    } else {
                        mList.set(index, getPhotoItem(index, indexValue));
                    }
                }
            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Created with no Looper argument during construction, so it handles messages on the thread
     * that builds the activity; 222 means "close the album".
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

    /**
     * Builds a placeholder PhotoItem with only photoDescribe set. The description comes from the
     * multi-vehicle table when the boundary is 7 and from the single-vehicle table otherwise. It
     * is looked up at the item's own index, or at the boundary when the index lies past it.
     */
    private PhotoItem getPhotoItem(int index, int defaultIndex) {
        PhotoItem photoItem = new PhotoItem();
        if (index > defaultIndex) {
            if (defaultIndex == 7) {
                photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[defaultIndex];
            } else {
                photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[defaultIndex];
            }
        } else {
            if (defaultIndex == 7) {
                photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[index];
            } else {
                photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[index];
            }
        }
        return photoItem;
    }

}
