/*
 * Hosts an inflated map layout, with a map image, a marker image, a location label and a
 * description label, and sizes itself to its tallest child. The XML-inflation constructor fills
 * the child fields and shows the accid_map_location attribute in the location label. The getters
 * hand those child views to callers, who set the map, marker and description content themselves.
 */
package com.zaldalor.accident.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.accident.R;

/**
 * @bref 地图和标记view
 */

public class MapRelativeLayout extends RelativeLayout {
    /**
     * 地图view
     */
    private ImageView ivMap;
    /**
     * 地理位置文本view
     */
    private TextView tvMapLocation;
    /**
     * 地图标记view
     */
    private ImageView ivMapMarker;

    /**
     * 标记说明
     */
    private TextView tvMapDesc;

    /** 地图显示的地段 */
    private String location;

    public MapRelativeLayout(Context context) {
        super(context);
    }

    public MapRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and looks up the children, so a view built through
     * either other constructor has null child fields and getters that return null.
     */
    public MapRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.accid_layout_map_view, this);
        ivMap = (ImageView) rootView.findViewById(R.id.iv_map);
        ivMapMarker = (ImageView) rootView.findViewById(R.id.iv_map_marker);
        tvMapLocation = (TextView) rootView.findViewById(R.id.tv_location);
        tvMapDesc = (TextView) rootView.findViewById(R.id.tv_map_desc);

        // The attribute is read before recycle is called, because a recycled TypedArray must not
        // be used again; a missing attribute yields null, which setText shows as empty text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AccidMapView);
        location = typedArray.getString(R.styleable.AccidMapView_accid_map_location);
        bindLocation();

        typedArray.recycle();
    }

    private void bindLocation() {
        tvMapLocation.setText(location);
    }

    /**
     * Each child is measured with an unbounded height so it reports its natural size. The largest
     * height then becomes an EXACTLY spec for RelativeLayout: children of 120 and 300 pixels make
     * this view exactly 300 pixels tall, whatever height its parent offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //不限制子控件高度进行测量, 取子控件中高度最高的作为本控件的精确高度
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int heightTemp = child.getMeasuredHeight();
            if (heightTemp > height) {
                height = heightTemp;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }

    public TextView getmTvMapLocation() {
        return tvMapLocation;
    }

    public ImageView getmIvMapMarker() {
        return ivMapMarker;
    }

    public ImageView getmIvMap() {
        return ivMap;
    }

    public TextView getmTvMapDesc() {
        return tvMapDesc;
    }
}
