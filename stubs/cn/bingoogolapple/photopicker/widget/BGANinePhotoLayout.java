// Stand-in for BGAPhotoPicker's BGANinePhotoLayout (cn.bingoogolapple.photopicker), as the app's modified
// copy had it, which no registry serves: a grid of up to nine images (one image at its set size) that
// tells its delegate which one was tapped, with the media type and the list row it belongs to.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends GridLayout {
    private Delegate delegate;
    private ArrayList<String> photos = new ArrayList<>();
    private int type, imgWidth, imgHeight, positionListItem;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** 0 images, 1 a video (shown by its cover). */
    public void setType(int type) {
        this.type = type;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    /** The list row this grid shows, handed back on a tap. */
    public void setPositionListItem(int positionListItem) {
        this.positionListItem = positionListItem;
    }

    public void setData(ArrayList<String> photos) {
        this.photos = photos;
        removeAllViews();
        setVisibility(photos == null || photos.isEmpty() ? GONE : VISIBLE);
        if (photos == null) return;
        int side = getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < photos.size() && i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean single = photos.size() == 1 && imgWidth > 0 && imgHeight > 0;
            LayoutParams params = new LayoutParams();
            params.width = single ? imgWidth : side;
            params.height = single ? imgHeight : side;
            addView(imageView, params);
            Glide.with(getContext()).load(photos.get(i)).into(imageView);
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickNinePhotoItem(this, v, position, type, this.photos.get(position), this.photos, positionListItem);
                }
            });
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, int type, String model,
                                  List<String> models, int positionListItem);
    }
}
