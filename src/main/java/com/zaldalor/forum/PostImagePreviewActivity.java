/*
 * Shows the images passed in the launching intent as full-screen pages, starting at the passed
 * index, with a "current/total" counter. The user can delete the shown image after a confirmation
 * dialog. Each deletion removes it from `imageList` and rebuilds every page through `initData`.
 * Back and the back icon return the remaining list as a RESULT_OK result under "imageList".
 * Deleting the last image instead sends message 222 to `ResultHandler`, which returns the empty
 * list in a new intent and finishes.
 */
package com.zaldalor.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.HackyViewPager;
import com.zaldalor.commonlibrary.base.AbsActivity;
import com.zaldalor.forum.bean.ImageBean;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览，删除图片
 */
public class PostImagePreviewActivity extends AbsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private HackyViewPager viewPager;
    private TextView countView;
    /**
     * One view per image, index-aligned with `imageList`; rebuilt whenever the list changes.
     */
    private ImageView[] imageViews;
    /**
     * The handler holds the activity only through a weak reference, so a queued message does not
     * keep a finished activity in memory.
     */
    private ResultHandler handler = new ResultHandler(this);

    /**
     * Mutated in place by deletions and handed back to the caller as the result.
     */
    private List<ImageBean> imageList;//选中的图片地址集合

    /**
     * Index of the page currently shown; `updateCount` keeps it current and the delete dialog
     * removes the image at this index.
     */
    private int position;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.forum_activity_post_image_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.hvp_post_list);
        countView = findViewById(R.id.tv_title_count);
        TextView deleteText = findViewById(R.id.tv_delete_photo);
        ImageView backImage = findViewById(R.id.iv_back);

        backImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        imageList = new ArrayList<>();
        if (getIntent() != null) {
            // The caller puts an ArrayList of ImageBean under "imageList" and the start index
            // under "position", default 0.
            imageList= (List<ImageBean>) getIntent().getSerializableExtra("imageList");
            position = getIntent().getIntExtra("position", 0);
        }
    }

    @Override
    protected void initData() {
        // Runs on start and again after each deletion, so the view array and a new adapter always
        // match the current list size.
        imageViews = new ImageView[imageList.size()];
        for (int index = 0; index < imageViews.length; index++) {
            ImageView imageView = new ImageView(this);
            imageViews[index] = imageView;
            Glide.with(mContext).load(imageList.get(index).getPath()).into(imageView);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Sets the counter and the stored index for the start page, e.g. start index 2 of 5 shows
        // "3/5".
        updateCount(position);
    }


    @Override
    public void onBackPressed() {
        // Does not call super; leaving always goes through `returnResult` so the caller receives
        // the edited list.
        returnResult();
    }

    private void returnResult() {
        // Reuses the launching intent, so the list goes back under the same "imageList" key it
        // arrived with.
        Intent intent = getIntent();
        intent.putExtra("imageList", (Serializable) imageList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.base_delete_post));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            dialog.dismiss();
            // Removes the image on the page that was visible when the dialog opened.
            imageList.remove(position);
            // With nothing left there are no pages to rebuild, so the empty result is posted
            // through the handler, which finishes the screen.
            if (imageList.size() == 0) {
                Message message = new Message();
                message.what = 222;
                message.obj = imageList;
                handler.sendMessage(message);
            } else {
                initData();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            returnResult();
        } else if (id == R.id.tv_delete_photo) {
            showDeleteDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With exactly one image the counter is also refreshed from scroll callbacks, not only
        // from page selection.
        if (imageList.size() == 1) {
            updateCount(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateCount(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateCount(int position) {
        // An empty list leaves both the counter text and the stored index unchanged.
        if (imageList.size() > 0) {
            countView.setText(MessageFormat.format("{0}/{1}", position + 1, imageList.size()));
            this.position = position;
        }
    }

    /**
     * Pages are the prebuilt `imageViews`; each page object is the view itself.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(imageViews[position % imageViews.length], 0);
            } catch (Exception e) {
            }
            // The returned key is the view that was added, which matches the identity test in
            // `isViewFromObject`.
            return imageViews[position % imageViews.length];
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so the pager never keeps a page across a data-set
            // change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }
    }

    private static class ResultHandler extends Handler {
        WeakReference<Activity> activityRef;

        ResultHandler(Activity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what){
                    case 222:
                        // For message 222 the list is the emptied image list from the delete
                        // dialog; it is returned in a new intent aimed at PostingInfoActivity with
                        // RESULT_OK.
                        List<ImageBean> images = (List<ImageBean>) msg.obj;
                        Intent intent = new Intent(activity, PostingInfoActivity.class);
                        intent.putExtra("imageList", (Serializable)images);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
