// Stand-in for BGAPhotoPicker's BGASortableNinePhotoLayout (cn.bingoogolapple.photopicker), which no
// registry serves: the chosen photos, each with a delete mark, plus an add cell while fewer than nine,
// telling its delegate about taps on a photo, its delete mark and the add cell.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends GridLayout {
    private Delegate delegate;
    private ArrayList<String> photos = new ArrayList<>();

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        this.photos = photos != null ? photos : new ArrayList<String>();
        removeAllViews();
        int side = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i <= this.photos.size() && i < 9; i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(side, side));
            if (i == this.photos.size()) {
                imageView.setImageResource(android.R.drawable.ic_input_add);
                cell.setOnClickListener(v -> {
                    if (delegate != null) delegate.onClickAddNinePhotoItem(this, v, position, this.photos);
                });
            } else {
                Glide.with(getContext()).load(this.photos.get(i)).into(imageView);
                cell.setOnClickListener(v -> {
                    if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, this.photos.get(position), this.photos);
                });
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setOnClickListener(v -> {
                    if (delegate != null) delegate.onClickDeleteNinePhotoItem(this, v, position, this.photos.get(position), this.photos);
                });
                cell.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            addView(cell);
        }
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
