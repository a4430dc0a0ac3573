/*
 * Shows the accident photos that have an image as a swipeable, square pager with an "n/total"
 * counter and a description for the current photo, and lets the user delete the shown one.
 * initView reads the photo lists from AccidentCache, filters them and picks the start index.
 * initData builds one ImageView per photo and a fresh adapter, and it runs again after every
 * delete to rebuild the pages. A delete removes the photo from photoList and photoPaths at the
 * same index, then drops or resets its entry in allPhotoList; when no photos remain, the activity
 * finishes with RESULT_OK through ResultHandler.
 */
package com.zaldalor.accident;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * describe:相册页面相关
 *
 */
@Route(path = "/accid/AccidentPhotoAlbumActivity")
public class AccidentPhotoAlbumActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "AccidentPhotoAlbumActivity";
    /**
     * Route extra filled on injection; a value above zero makes deletes use 7 as the boundary
     * index, otherwise 4.
     */
    int accidentType;
    @BindView(R2.id.iv_delete_photo)
    ImageView mDeletePhoto;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.album_root)
    RelativeLayout mRlRoot;
    @BindView(R2.id.rl_top)
    RelativeLayout mRlTopTitle;
    @BindView(R2.id.iv_title_count)
    TextView mTvTitleCount;
    @BindView(R2.id.iv_title_describe)
    TextView mTvTitleDescription;
    /**
     * Index into photoList of the shown page; it starts at the last photo flagged isCurrentClick
     * (0 if none) and updatePage keeps it in step.
     */
    private int currentIndex;
    private ImageView[] imageViews;
    /**
     * Only the photos with a non-empty image, in allPhotoList order; the pages and the counter are
     * built from this list.
     */
    private List<PhotoItemBean> photoList;
    /**
     * Full photo list from AccidentCache, including entries without an image; a delete edits it by
     * position.
     */
    private List<PhotoItemBean> allPhotoList;
    /**
     * Read alongside photoList; a delete removes the same index from both.
     */
    private List<String> photoPaths;
    /**
     * Finishes the activity once the last photo is deleted; it holds the activity only weakly.
     */
    private ResultHandler handler = new ResultHandler(this);

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills accidentType from the intent extras when the layout id is requested.
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_photo_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizing needs the title bar's measured height, so it waits for a layout pass.
        mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = 0;
                if (wm != null) {
                    width = wm.getDefaultDisplay().getWidth();
                }
                // Removed on the first call, so the pager is resized only once.
                mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int titleHeight = mRlTopTitle.getHeight();
                // Makes the pager a square as wide as the screen, pushed down by twice the title
                // height; for example, width 1080 and title 120 give a 1080x1080 pager at top
                // margin 240.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.setMargins(0, 2 * titleHeight, 0, 0);
                mViewPager.setLayoutParams(params);
            }
        });
        mDeletePhoto.setVisibility(View.VISIBLE);
        AccidentCache instance = AccidentCache.getInstance();
        allPhotoList = instance.getPhotos();
        photoPaths = instance.getPhotoPaths();
        photoList = new ArrayList<>();
        // Photos with an empty image are skipped, so photoList indexes can differ from
        // allPhotoList indexes.
        for (PhotoItemBean photoItem : allPhotoList) {
            if(!TextUtils.isEmpty(photoItem.image)) {
                photoList.add(photoItem);
            }
        }
        // There is no break, so if several photos are flagged, the last one wins.
        for (PhotoItemBean photoItem : photoList) {
            if(photoItem.isCurrentClick) {
                currentIndex = photoList.indexOf(photoItem);
            }
        }
    }

    @Override
    protected void initData() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (wm != null) {
            width = wm.getDefaultDisplay().getWidth();
        }
        // Rebuilt from scratch on each call, so after a delete the array again matches photoList
        // one to one.
        imageViews = new ImageView[photoList.size()];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            // Each view is sized width x width like the pager and stretched with FIT_XY.
            imageView.setImageURI(Uri.parse(photoList.get(i).image));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
        }
        // A new adapter each time, so a rebuild after a delete drops all old pages.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentIndex);
        // Sets the counter and description directly rather than waiting for a page-change
        // callback.
        updatePage(currentIndex);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller also receives RESULT_OK on back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @OnClick({R2.id.iv_back, R2.id.iv_delete_photo})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (viewId == R.id.iv_delete_photo) {
            // Passes 7 when accidentType is above zero, else 4, as the boundary index for updating
            // allPhotoList.
            showDeleteDialog(accidentType > 0 ? 7 : 4);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.t("mush").d("onPageScrollStateChanged" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.t("mush").d("onPageScrolled");
        // With a single photo there is no other page to select, so the title is refreshed from
        // scroll callbacks.
        if (photoList.size() == 1) {
            updatePage(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updatePage(position);
    }

    private void updatePage(int position) {
        // Example: position 2 of 5 photos shows "3/5"; a position past the end still updates the
        // counter but leaves the description and currentIndex alone.
        if (photoList.size() > 0) {
            mTvTitleCount.setText((position + 1) + "/" + photoList.size());
            if (position < photoList.size()) {
                mTvTitleDescription.setText(photoList.get(position).photoDescribe);
                currentIndex = position;
            }
        }
    }

    private void showDeleteDialog(final int type) {
        final Dialog dialog = new Dialog(this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView mTvTitle = (TextView) dialog.findViewById(R.id.title);
        mTvTitle.setText(getResources().getString(R.string.base_delete_tips));
        View queding = dialog.findViewById(R.id.btn_confirm);
        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The bean is captured before removal so its entry in allPhotoList can still be
                // found afterwards.
                PhotoItemBean itemBean = photoList.get(currentIndex);
                photoList.remove(currentIndex);
                // Relies on photoPaths lining up index for index with photoList.
                photoPaths.remove(currentIndex);
                // With nothing left, the finish is posted through the handler instead of
                // rebuilding an empty pager.
                if (photoList.size() == 0) {
                    Message msg = new Message();
                    msg.what = 222;
                    handler.sendMessage(msg);
                } else {
                    initData();
                }
                // indexOf finds the same bean in the full list; -1 leaves allPhotoList unchanged.
                int indexOf = allPhotoList.indexOf(itemBean);
                if (indexOf > -1) {
                    // Example with type 4: a bean at index 6 or 4 is removed, while one at index 2
                    // is replaced by an item with no image described by
                    // oneCarPhotoDescriptions[2].
                    if (indexOf > type) {
                        allPhotoList.remove(indexOf);
                    } else if (indexOf == type) {
                        allPhotoList.remove(indexOf);
                    } else {
                        allPhotoList.set(indexOf, buildPhotoItem(indexOf, type));
                    }
                }
            }
        });
        View quxiao = dialog.findViewById(R.id.btn_cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds an item with only a description: type 7 selects moreCarPhotoDescriptions and any
     * other type selects oneCarPhotoDescriptions, indexed by photoType, or by type when photoType
     * is larger.
     */
    private PhotoItemBean buildPhotoItem(int photoType, int type) {
        PhotoItemBean itemBean = new PhotoItemBean();
        if (photoType > type) {
            if (type == 7) {
                itemBean.photoDescribe = AccidentResources.moreCarPhotoDescriptions[type];
            } else {
                itemBean.photoDescribe = AccidentResources.oneCarPhotoDescriptions[type];
            }
        } else {
            if (type == 7) {
                itemBean.photoDescribe = AccidentResources.moreCarPhotoDescriptions[photoType];
            } else {
                itemBean.photoDescribe = AccidentResources.oneCarPhotoDescriptions[photoType];
            }
        }
        return itemBean;
    }

    /**
     * Static with a WeakReference, so a queued message does not keep a finished activity
     * reachable.
     */
    private static class ResultHandler extends Handler {
        WeakReference<Activity> activityRef;

        ResultHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Only what 222, sent when the last photo is deleted, is acted on.
                if (msg.what == 222) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Adds the prebuilt view at child index 0; an exception from addView is swallowed and the
         * view is returned regardless, and the modulo keeps the index inside the array.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(imageViews[position % imageViews.length], 0);
            } catch (Exception e) {
            }
            return imageViews[position % imageViews.length];
        }

        /**
         * POSITION_NONE tells ViewPager that no existing page keeps its position, so all pages are
         * rebuilt on a data-set change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
