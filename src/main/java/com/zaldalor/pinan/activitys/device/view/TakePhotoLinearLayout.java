/*
 * Compound layout for one photo upload slot. It inflates layout_take_photo into itself, reads
 * TakePhotoView XML attributes for the text, color and size of its two labels, and applies them in
 * setupViews. Taps on the example label go to an OnExampleClickListener. Taps on the photo image
 * go to an OnTakePhotoClickListener together with the stored position, so a host with several
 * slots can tell which one was tapped. The host sets listeners and position after inflation; with
 * no listener set, a tap is only logged.
 */
package com.zaldalor.pinan.activitys.device.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zaldalor.pinan.R;

/**
 * 上传图片专用自定义布局
 */

public class TakePhotoLinearLayout extends LinearLayout implements View.OnClickListener{
    private TextView tvTakePhoto;
    private TextView tvExample;

    private ImageView ivTakePhotoDevice;
    private ImageView ivTakePhotoDeviceAudit;

    /**
     * Slot index handed to the take photo listener; it stays 1 until setPosition is called.
     */
    private int position = 1;
    private String exampleTextContent;
    private String exampleText;
    private int tvTakePhotoColor;
    private int tvExampleColor;
    private float tvTakePhotoTextSize;
    private float tvExampleTextSize;

    private OnExampleClickListener exampleListener;
    private OnTakePhotoClickListener takePhotoListener;

    public TakePhotoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With this layout passed as root, the inflated views are attached to it and the returned
        // view is the layout itself.
        View viewContent = LayoutInflater.from(context).inflate(R.layout.layout_take_photo,this);

        tvTakePhoto = (TextView) viewContent.findViewById(R.id.tv_take_photo);
        tvExample = (TextView) viewContent.findViewById(R.id.tv_example);

        ivTakePhotoDevice = (ImageView) viewContent.findViewById(R.id.iv_take_photo_device);
        ivTakePhotoDeviceAudit = (ImageView) viewContent.findViewById(R.id.iv_take_photo_device_audit);
        // The TypedArray is read in full and only recycled at the end of the constructor, after
        // setupViews has used the values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TakePhotoView);
        exampleTextContent = ta.getString(R.styleable.TakePhotoView_photoText);
        exampleText = ta.getString(R.styleable.TakePhotoView_exampleText);

        // The defaults are opaque ARGB colors, used when the attribute is absent.
        tvTakePhotoColor = ta.getInt(R.styleable.TakePhotoView_photoTextColor,0xFF38383D);
        tvExampleColor = ta.getInt(R.styleable.TakePhotoView_exampleTextColor,0xFF4C81EA);

        // getDimension returns a value already converted to pixels. The default 15 is taken as sp
        // and converted to pixels when the attribute is missing.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        // Example: with no textPhotoTextSize set and a scaledDensity of 2, the size is 15 sp × 2 =
        // 30 px.
        tvTakePhotoTextSize = ta.getDimension(R.styleable.TakePhotoView_textPhotoTextSize, defaultTextSize);
        tvExampleTextSize = ta.getDimension(R.styleable.TakePhotoView_exampleTextSize, defaultTextSize);

        // setupViews reads the fields filled just above, so it has to run after them.
        setupViews();

        ta.recycle();
    }

    private void setupViews(){

        tvTakePhoto.setText(exampleTextContent);
        tvTakePhoto.setTextColor(tvTakePhotoColor);
        // The unit is pixels because getDimension already converted the value; the default sp unit
        // would scale it a second time.
        tvTakePhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTakePhotoTextSize);

        tvExample.setText(exampleText);
        tvExample.setTextColor(tvExampleColor);
        tvExample.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvExampleTextSize);

        // Only the device image and the example label are registered here; the audit image case in
        // onClick fires only if a caller attaches this layout as that image's listener.
        ivTakePhotoDevice.setOnClickListener(this);
        tvExample.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_example:
                if(exampleListener == null){
                    Logger.d("请先调用setOnClickExampleListener()");
                    return;
                }
                exampleListener.onExampleClick(v);
                break;
            case R.id.iv_take_photo_device:
            // Both photo images share one handler and report the same position, so the listener
            // tells them apart by the view argument.
            case R.id.iv_take_photo_device_audit:
                if(takePhotoListener == null){
                    Logger.d("请先调用setOnClickExampleListener()");
                    return;
                }
                takePhotoListener.onTakePhotoClick(v,getPosition());
                break;
        }
    }

    public void setIvTakePhotoDeviceVisibility(int visibility){
        // Only the audit image's visibility changes; the null check skips the call if the inflated
        // layout had no such view.
        if(ivTakePhotoDeviceAudit != null){
            ivTakePhotoDeviceAudit.setVisibility(visibility);
        }
    }

    public TextView getTvExample() {
        return tvExample;
    }

    public ImageView getIvTakePhotoDevice() {
        return ivTakePhotoDevice;
    }

    public ImageView getIvTakePhotoDeviceAudit() {
        return ivTakePhotoDeviceAudit;
    }

    public interface OnExampleClickListener {
        void onExampleClick(View view);
    }

    public interface OnTakePhotoClickListener{
        void onTakePhotoClick(View view, int index);
    }

    public void setOnClickExampleListener(OnExampleClickListener listener) {
        this.exampleListener = listener;
    }

    public void setOnClickTakePhotoListener(OnTakePhotoClickListener listener){
        this.takePhotoListener = listener;
    }

    /**
     * Not validated; each slot needs its own value before taps for the listener to tell slots
     * apart.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
