/*
 * Shows each photo that has an image as a screen-wide square page in a ViewPager, with an
 * "n/total" counter and a delete button. initData filters the data manager's photo list into
 * validPhotos, builds one ImageView per valid photo and opens on the flagged photo. Page callbacks
 * keep currentIndex and the counter in step. A delete edits photoItems, photoPaths and validPhotos
 * together. If no photos are left, it finishes through the main-thread handler; otherwise it
 * reruns initData to rebuild the views and adapter. initData relies on the views that initView
 * finds.
 */
package com.zaldalor.violation;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.violation.bean.PhotoItem;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：相册
 */
public class PhotoAlbumViolationActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private ImageView backButton;
    private TextView titleCount;
    private ImageView deleteButton;
    private RelativeLayout topLayout;
    private RelativeLayout albumRoot;

    /**
     * Holds one ImageView per entry of validPhotos, at the same index; the whole array is rebuilt
     * on each initData run.
     */
    private ImageView[] imageViews;
    /**
     * Index into validPhotos of the page on screen; the delete dialog reads it to choose the photo
     * to delete.
     */
    private int currentIndex;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Lists taken from the data manager and edited in place by a delete; photoPaths is indexed in
     * step with photoItems.
     */
    private List<PhotoItem> photoItems;
    private PhotoAlbumDataManager dataManager;
    /**
     * Entries of photoItems that have a non-empty image, kept in their original order; page
     * positions index this list.
     */
    private List<PhotoItem> validPhotos;
    private List<String> photoPaths;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_photo_album_violation;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleCount = (TextView) findViewById(R.id.iv_title_count);
        deleteButton = (ImageView) findViewById(R.id.iv_delete_photo);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        albumRoot = (RelativeLayout) findViewById(R.id.album_root);

        // Sizing waits for the first layout pass, because topLayout has no height before then.
        albumRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = 0;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    width = wm.getDefaultDisplay().getWidth();
                }
                // The listener is removed first, so the sizing runs once and not on every later
                // layout.
                albumRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topHeight = topLayout.getHeight();
                // Makes the pager a square as wide as the screen, pushed down by twice the top bar
                // height. For example, a 1080-pixel screen and a 96-pixel bar give a 1080x1080
                // pager with a 192-pixel top margin. A null WindowManager leaves the width at 0.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.setMargins(0, topHeight * 2, 0, 0);
                viewPager.setLayoutParams(params);
            }
        });

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dataManager = PhotoAlbumDataManager.getInstance();
        photoItems = dataManager.getPhotoItems();
        photoPaths = dataManager.getPhotoPaths();
        validPhotos = new ArrayList<>();
        // Entries whose image is empty or null are skipped, so an item's position in photoItems
        // and in validPhotos can differ.
        for (PhotoItem item : photoItems) {
            if (!TextUtils.isEmpty(item.image)) {
                validPhotos.add(item);
            }
        }

        // If several items are flagged isCurrentClick, the last one wins. If none is flagged,
        // currentIndex keeps its previous value, which is 0 on the first run.
        for (PhotoItem item : validPhotos) {
            if (item.isCurrentClick) {
                currentIndex = validPhotos.indexOf(item);
            }
        }

        int width = 0;
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            width = manager.getDefaultDisplay().getWidth();
        }

        // On a rerun after a delete, fresh views and a fresh adapter replace the old ones instead
        // of updating them.
        imageViews = new ImageView[validPhotos.size()];

        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            // Each image string is parsed as a URI and shown stretched to a square of the screen
            // width.
            imageView.setImageURI(Uri.parse(validPhotos.get(i).image));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
        }

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The page is set before updateCounter, so the title matches the page first shown.
        viewPager.setCurrentItem(currentIndex);
        updateCounter(currentIndex);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_delete_photo) {
            // The fixed 3 becomes the threshold p in showDeleteDialog, which decides whether a
            // photoItems entry is removed or replaced.
            showDeleteDialog(3);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.t("PhotoAlbum").i("onPageScrollStateChanged" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With a single photo, the counter is also set from scroll callbacks, which keeps "1/1" on
        // screen.
        Logger.t("PhotoAlbum").i("onPageScrolled");
        if (validPhotos.size() == 1) {
            updateCounter(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateCounter(position);
    }

    /**
     * Builds the 1-based title; for example, index 2 of 5 photos gives "3/5". With no photos, the
     * title and currentIndex are left as they were.
     */
    private void updateCounter(int index) {
        if (validPhotos.size() > 0) {
            titleCount.setText((index + 1) + "/" + validPhotos.size());
            currentIndex = index;
        }
    }

    /**
     * Pages come from the prebuilt imageViews array rather than being created per position.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return validPhotos.size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
            Logger.t("PhotoAlbum").i(position + "removeView");
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Any exception from addView is ignored, and the view for the position is still
            // returned as the page key.
            try {
                ((ViewPager) container).addView(imageViews[position % imageViews.length], 0);
            } catch (Exception e) {

            }
            return imageViews[position % imageViews.length];
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // The page key is the ImageView itself, so a page matches only its own view.
            return v == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on a data change, so all
            // pages are rebuilt.
            return POSITION_NONE;
        }
    }

    /**
     * Runs on the main looper. Message 222 closes the screen after the last photo is deleted, once
     * the click handler has returned.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 222) {
                finish();
            }
        }
    };

    /**
     * Asks for confirmation, then deletes the photo at currentIndex. The position argument is a
     * threshold: a matching photoItems entry at or above it is removed, and one below it is
     * replaced by a new PhotoItem so that later indexes stay put. With p of 3, an item at index 5
     * is removed and one at index 1 is replaced.
     */
    private void showDeleteDialog(int position) {
        final int p = position;
        final Dialog dialog = new Dialog(PhotoAlbumViolationActivity.this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.violation_logout_confirm_dialog);
        // The dialog cannot be cancelled, so only the confirm or cancel button closes it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.violation_delete_tips));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PhotoItem item = validPhotos.get(currentIndex);
                // Path slots are set to null rather than removed, so the remaining paths keep
                // their indexes. The slot matches the item's position in photoItems.
                int slot = photoItems.indexOf(item);
                if (slot > -1) {
                    photoPaths.set(slot, null);
                }
                validPhotos.remove(item);
                int index = photoItems.indexOf(item);
                if (index > -1) {
                    if (index > p) {
                        photoItems.remove(index);
                    } else if (index == p) {
                        photoItems.remove(index);
                    } else {
                        photoItems.set(index, new PhotoItem());
                    }
                }
                // With nothing left the screen closes; otherwise initData rebuilds everything from
                // the edited lists.
                if (validPhotos.size() == 0) {
                    Message message = new Message();
                    message.what = 222;
                    messageHandler.sendMessage(message);
                } else {
                    initData();
                }

            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and changes nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
