/*
 * Turns a forum image URL into a two-element pixel size for its layout slot. computeDisplaySize
 * reads the image's own width and height from the URL name. computeLayoutSize then picks fixed dp
 * sizes from the album style and the image's shape and converts them with toPixels. The screen
 * width and height are read once, when the single shared instance is built, and are later compared
 * against the parsed image size.
 */
package com.zaldalor.forum.engin;

import android.content.Context;
import android.text.TextUtils;

import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.util.DensityUtils;

/**
 * Desc        ：论坛图片布局大小计算
 */

public class ImageSizeCalculator {
    /**
     * Created lazily by getInstance with a double-checked lock on the class.
     */
    private static ImageSizeCalculator instance;
    private int screenWidth;
    private int screenHeight;

    private ImageSizeCalculator() {
        screenWidth = BGAPhotoPickerUtil.getScreenWidth();
        screenHeight = BGAPhotoPickerUtil.getScreenHeight();
    }

    public static ImageSizeCalculator getInstance() {
        if (instance == null) {
            synchronized (ImageSizeCalculator.class) {
                if (instance == null) {
                    instance = new ImageSizeCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * Expects names like "a_300x400.jpg". The text between the last underscore and the final four
     * characters is "300x400", which splits on "x" into width 300 and height 400. A null or empty
     * URL returns null.
     */
    public int[] computeDisplaySize(Context context, int albumStyle, String url) { //布局方式，图片路径名
        //从图片的url 获取宽高,将按照宽高的大小计算显示布局
        int width = 0;
        int height = 0;
        if (TextUtils.isEmpty(url)) return null;

        // This pair is returned as is, without going through computeLayoutSize or any dp
        // conversion.
        if (!url.contains("_")) return new int[]{232, 232};

        try {
            String str = url.substring(url.lastIndexOf("_") + 1, url.length() - 4);
            String[] split = str.split("x");
            Logger.i("nanTag :: split[0]-->" + split[0]);
            Logger.i("nanTag :: split[1]-->" + split[1]);
            width = Integer.parseInt(split[0]);
            height = Integer.parseInt(split[1]);
        } catch (Exception e) {
            Logger.i("nanTag :: url 地址格式错误" + url);
            width = height = 696 / 3;
        }

        return computeLayoutSize(context, albumStyle, width, height); //previewWidth, previewHeight
    }

    private int toPixels(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * Example with style 0 and a 300x400 image on a 1080x1920 screen: the image is not square, not
     * at least screen-sized, and taller than wide, so the result is 174dp and 232dp in pixels.
     * With style 1, a wide image gets the full screen width in pixels as its first value.
     */
    private int[] computeLayoutSize(Context context, int albumStyle, int previewWidth, int previewHeight) {
        int firstDef, secondDef;
        if (albumStyle == 1) {
            if (previewHeight > previewWidth) {
                firstDef = toPixels(context, 194);
                secondDef = toPixels(context, 345);
            } else {
                firstDef = DensityUtils.getScreenSize(context).x;
                secondDef = toPixels(context, 193);
            }
        } else {
            if (previewWidth == previewHeight) {
                firstDef = toPixels(context, 232);
            } else if (previewHeight >= screenHeight && previewWidth >= screenWidth) {//超长图片
                if (previewWidth > previewHeight) {
                    firstDef = toPixels(context, 232);
                } else {
                    firstDef = toPixels(context, 116);
                }
            } else if (previewHeight > previewWidth) {

                firstDef = toPixels(context, 174);
            } else {
                firstDef = toPixels(context, 232);
            }
            secondDef = toPixels(context, 232);
        }

        //设置的布局宽高
        return new int[]{firstDef, secondDef};
    }

}
