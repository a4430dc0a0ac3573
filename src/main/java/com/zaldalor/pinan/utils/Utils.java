package com.zaldalor.pinan.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.view.View;

import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.util.FileUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.maplibrary.coordinate.MapUtils;

import java.io.File;

/**
 * The checks, tap guard, screen and device calls of commonlibrary PlateValidator (with NetworkUtil
 * and DensityUtils), plus the names these callers use. The app's files live under "jishipan" on
 * external storage, the folder the settings screen sizes and clears.
 */
public class Utils extends PlateValidator {

    public static void toast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void toast(Context context, @StringRes int resId) {
        ToastUtils.showToast(context, resId);
    }

    public static boolean isFastClickCamera() {
        return isFastClick();
    }

    /** Digits only, e.g. a device code. */
    public static boolean isDigitalLegal(String text) {
        return text != null && text.matches("\\d+");
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public static boolean getWIFIConnectStatus(Context context) {
        return isWifiConnected(context);
    }

    /** Whether the app update download (VersionUpdateService) is running. */
    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.zaldalor.pinan.version.VersionUpdateService".equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static void colseInputMethod(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Size of the files under dir, in megabytes. */
    public static double getDirSize(File dir) {
        return FileSizeUtils.getFolderSize(dir);
    }

    public static String getCacheDir(Context context) {
        return FileUtils.getCacheDir(context, "");
    }

    /** The app's folder on external storage, with a trailing "/". */
    public static String getExternalStorageDirectory() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/jishipan/";
        new File(path).mkdirs();
        return path;
    }

    public static String getPictureStorageDirectory() {
        String path = getExternalStorageDirectory() + "image/";
        new File(path).mkdirs();
        return path;
    }

    /** Saves bmp as name.png in the picture folder; the file's path, or null when writing fails. */
    public static String saveMyBitmap(String name, Bitmap bmp) {
        return ImageTools.savePhotoToSDCard(bmp, getPictureStorageDirectory(), name + ".png");
    }

    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return WXAPIManager.bmpToByteArray(bmp, needRecycle);
    }

    /** Baidu static map URL centred on and marked at the point. */
    public static String generateBaiduMap(int width, int height, double longitude, double latitude, int zoom, String markUrl) {
        return MapUtils.INSTANCE.buildStaticMapUrl(width, height, longitude, latitude, zoom, markUrl);
    }
}
