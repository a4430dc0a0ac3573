/*
 * Shows the photos that have an image from the shared ViolationManager list in a paged viewer,
 * starting at the photo flagged as clicked, with an "n/total" counter and a delete button.
 * onCreate filters mList into mListItem and picks the start index, and onResume builds one square
 * ImageView per item and attaches a fresh adapter. A confirmed delete clears the photo's slot in
 * the URL list, drops it from mListItem, rebuilds the pages, and removes or blanks its entry in
 * mList. Deleting the last photo posts a handler message that closes the screen.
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
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.manager.ViolationManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumViolationActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private ViewPager viewPager;
    private ImageView[] mImageViews;
    private List<String> fileUrls;
    private ImageView mIvBack;
    private TextView mTvTitleCount;
    private ImageView mDeletePhoto;
    private RelativeLayout mRlTopTitle;
    private RelativeLayout mRlRoot;
    private ViolationManager mIm;
    /**
     * Full photo list, including entries without an image; its positions line up with fileUrls.
     */
    private List<PhotoItem> mList;
    /**
     * Only the photos with an image, in mList order; the pager, the counter and deletion all index
     * into this list.
     */
    private List<PhotoItem> mListItem;
    /**
     * Index into mListItem of the page shown; UpdateUI keeps it current and the delete handler
     * reads it.
     */
    private int mCurrentIndex;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_violation);
        mIm = ViolationManager.getInstance();
        mList = mIm.getPhotos();
        fileUrls = mIm.getPhotoUrls();
        mListItem = new ArrayList<>();
        // Items whose image is null or empty are skipped, so positions can differ between the two
        // lists; for example, mList [A, empty, B] gives mListItem [A, B], with B at 1 here but at
        // 2 in mList.
        for (PhotoItem pi:mList) {
            if (!TextUtils.isEmpty(pi.image)) {
                mListItem.add(pi);
            }
        }
        // If several items are flagged, the last one wins; if none is flagged, mCurrentIndex stays
        // 0.
        for (PhotoItem pi:mListItem) {
            if (pi.isCurrentClick) {
                mCurrentIndex = mListItem.indexOf(pi);
            }
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are built here rather than in onCreate, so they are rebuilt each time the screen
        // returns to the foreground.
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitleCount = (TextView) findViewById(R.id.iv_title_count);
        mDeletePhoto = (ImageView)findViewById(R.id.iv_delete_photo);
        mRlTopTitle = (RelativeLayout) findViewById(R.id.rl_top);
        mRlRoot = (RelativeLayout) findViewById(R.id.album_root);
        // Runs after the first layout, when the title bar has a height: it removes itself, then
        // makes the pager a square of screen width pushed down by twice the bar height. For
        // example, a 1080-wide screen with a 120px bar gives a 1080x1080 pager 240px from the top.
        mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topHeight = mRlTopTitle.getHeight();
                RelativeLayout.LayoutParams viewpagelll = new RelativeLayout.LayoutParams(width, width);
                viewpagelll.setMargins(0, topHeight * 2, 0, 0);
                viewPager.setLayoutParams(viewpagelll);
            }
        });
        mIvBack.setOnClickListener(this);
        mDeletePhoto.setOnClickListener(this);
    }

    private void initData() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // A new array and adapter on every call, so after a delete the pages match the shrunken
        // mListItem.
        mImageViews = new ImageView[mListItem.size()];
        RelativeLayout.LayoutParams lll;
        Uri uri;
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(PhotoAlbumViolationActivity.this);
            mImageViews[i] = imageView;
            uri = Uri.parse(mListItem.get(i).image);
            imageView.setImageURI(uri);
            lll = new RelativeLayout.LayoutParams(width, width);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(lll);
        }
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(mCurrentIndex);
        // The counter is set directly here instead of waiting for a page-change callback.
        UpdateUI(mCurrentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_photo:
                // The 3 becomes indexValue, the threshold that decides whether the mList entry is
                // removed or blanked.
                showConfirmDialog(3);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Log.i("mush", "onPageScrollStateChanged" + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        Log.i("mush", "onPageScrolled");
        // With a single page, the selected page never changes, so the counter is refreshed from
        // scroll callbacks instead.
        if (mListItem.size() == 1) {
            UpdateUI(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        UpdateUI(position);
    }

    private void UpdateUI(int position) {
        // With no items, the counter and index are left unchanged.
        if (mListItem.size() > 0) {
            // The position is zero-based but shown one-based, so position 2 of 5 items reads
            // "3/5".
            mTvTitleCount.setText((position+1) + "/" + mListItem.size());
            mCurrentIndex = position;
        }
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mListItem.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page objects are the ImageViews themselves, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            Log.i("mush", position + "removeView");
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            } catch (Exception e) {
            }
            // The modulo keeps the index inside the array, which has one view per item.
            return mImageViews[position % mImageViews.length];

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as stale on notifyDataSetChanged, so
            // all pages are re-created.
            return POSITION_NONE;
        }

        public void setData(List<PhotoItem> list) {
            mListItem.clear();
            mListItem = list;
            adapter.notifyDataSetChanged();
        }
    }

    private void showConfirmDialog(final int indexValue) {
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.delete_tips));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The photo removed is the one on the current page.
                PhotoItem photoItem = mListItem.get(mCurrentIndex);
                // The slot in fileUrls matches the item's position in the full list mList.
                int urlIndex = mList.indexOf(photoItem);
                // The slot is set to null rather than removed, so the remaining URLs keep their
                // positions relative to mList.
                if (urlIndex > -1) {
                    fileUrls.set(urlIndex, null);
                }
                mListItem.remove(photoItem);
                // Message 222 is handled by the handler below, which finishes the activity.
                if (mListItem.size() == 0) {
                    Message message = new Message();
                    message.what = 222;
                    handler.sendMessage(message);
                } else {
                    initData();
                }
                // Compared with indexValue (3), entries at or after it are removed, while earlier
                // ones are replaced by a new PhotoItem so their slot stays in place. For example,
                // index 1 gets a placeholder and index 5 is removed.
                int index = mList.indexOf(photoItem);
                if (index > -1) {
                    if (index >  indexValue) {
                        mList.remove(index);
                    } else if (index == indexValue) {
                        mList.remove(index);
                    } else {
                        mList.set(index, new PhotoItem());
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

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 222 is sent only after the last photo is deleted.
            if (msg.what == 222) {
                finish();
            }
        }
    };
}
