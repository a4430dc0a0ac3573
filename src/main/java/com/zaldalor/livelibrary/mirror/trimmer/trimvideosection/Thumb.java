package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaldalor.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One handle of RangeSeekBarView (index 0 left, 1 right): its bitmap, position in pixels, value
 * and the last touch point.
 */
public class Thumb {

    private int index;
    private float val;
    private float pos;
    private Bitmap bitmap;
    private int width;
    private float lastTouchX;
    private float lastTouchY;

    public static List<Thumb> initThumbs(Context context) {
        List<Thumb> thumbs = new ArrayList<>();
        int w = DensityUtils.dp2px(context, 12f);
        int h = DensityUtils.dp2px(context, 60f);
        for (int i = 0; i < 2; i++) {
            Thumb th = new Thumb();
            th.index = i;
            th.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            th.bitmap.eraseColor(Color.WHITE);
            th.width = w;
            thumbs.add(th);
        }
        return thumbs;
    }

    public static float getThumbWidth(List<Thumb> thumbs) {
        return thumbs.get(0).width;
    }

    public int getIndex() {
        return index;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public float getPos() {
        return pos;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }
}
