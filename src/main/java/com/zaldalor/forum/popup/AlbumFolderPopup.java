/*
 * Shows a full-screen, dimmed popup listing photo albums in a RecyclerView so the user can switch
 * album. The host fills it with setAlbums, supplies the arrow icon with setArrowView and handles
 * picks through setItemClickListener. setArrowView must be called before showing or dismissing,
 * because both change that arrow's image. showAsDropDown sizes the window below its anchor and
 * animates the list in; dismiss plays the exit animation first and closes the window only when it
 * ends, with the dismissing flag blocking repeat calls meanwhile.
 */
package com.zaldalor.forum.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaldalor.forum.R;
import com.zaldalor.forum.adapter.AlbumListAdapter;
import com.zaldalor.forum.bean.AlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.List;

public class AlbumFolderPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout rootLayout;
    private RecyclerView folderList;
    private AlbumListAdapter albumAdapter;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private View contentView;
    private ImageView arrowView;
    /**
     * True from the start of the exit animation until it ends; dismiss returns early while it is
     * set.
     */
    private boolean dismissing = false;


    public AlbumFolderPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.forum_picture_window_folder, null);
        setContentView(contentView);

        // Starts at full screen size; showAsDropDown may shrink the height on newer platforms.
        this.setWidth(CommonUtil.getScreenWidth(context));
        this.setHeight(CommonUtil.getScreenHeight(context));
        setAnimationStyle(R.style.Base_WindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Alpha 123 of 255 gives roughly 48 percent opaque black behind the list.
        setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.base_photo_album_show);
        dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.base_photo_album_dismiss);
        initViews();
    }

    public void initViews() {
        rootLayout =  contentView.findViewById(R.id.id_ll_root);
        albumAdapter = new AlbumListAdapter(null);
        folderList =  contentView.findViewById(R.id.rl_photo_album);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(albumAdapter);
        rootLayout.setOnClickListener(this);
    }

    public void setAlbums(List<AlbumBean> albums) {
        // Clears the adapter's list in place, then appends, so the new albums replace the old
        // ones.
        albumAdapter.getData().clear();
        albumAdapter.addData(albums);
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    /**
     * Returns null when no albums are loaded.
     */
    public AlbumBean getFirstAlbum() {
        if (albumAdapter.getData().size() > 0) {
            return albumAdapter.getData().get(0);
        }
        return null;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Example: a display 1920 pixels tall with the anchor's bottom at 300 gives a
                // height of 1620, filling the screen below the anchor.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
            // Resets the flag in case an earlier exit animation never finished.
            dismissing = false;
            folderList.startAnimation(showAnimation);
            setArrowIcon(R.drawable.forum_arrow_up);
        } catch (Exception e) {
            // Any exception while showing is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        albumAdapter.setOnItemClickListener(listener);
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        setArrowIcon(R.drawable.forum_arrow_down);
        dismissing = true;
        folderList.startAnimation(dismissAnimation);
        dismiss();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // On API 16 and lower the real dismissal is posted to a later message instead of
                // running inside the animation callback.
                if (Build.VERSION.SDK_INT <= 16) {
                    dismissDirectly();
                } else {
                    AlbumFolderPopup.super.dismiss();
                }
            }
        });
    }

    private void dismissDirectly() {
        // The Handler is bound to the calling thread's looper, so the post runs on that thread.
        new Handler().post(() -> super.dismiss());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the root layout outside the list closes the popup through the animated dismiss.
        if (id == R.id.id_ll_root) {
            dismiss();
        }
    }

    private void setArrowIcon(int rcsId) {
        arrowView.setImageResource(rcsId);
    }

}
