package com.zaldalor.commonlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks of plates, phone and ID numbers, plus picture and app info (and the NetworkUtil and
 * DensityUtils calls, which its callers reach through this class too).
 */
public class PlateValidator extends NetworkUtil {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";
    /** Ordinary plates (5 characters after the city letter) and new-energy plates (6). */
    private static final Pattern PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z]"
            + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9][0-9]{4}|[0-9]{5}[DF])$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isValidPlate(String plate) {
        return plate != null && PLATE.matcher(plate).matches();
    }

    public static boolean isPlateNumber(String plate) {
        return isValidPlate(plate);
    }

    public static boolean isLicensePlate(String plate) {
        return isValidPlate(plate);
    }

    public static boolean isValidPlateNumber(String plate) {
        return isValidPlate(plate);
    }

    public static boolean isValid(String plate) {
        return isValidPlate(plate);
    }

    /** Plates have no I or O after the city letter: those are read as 1 and 0. */
    public static String replaceIO(String plate) {
        if (plate == null || plate.length() < 2) return plate;
        return plate.substring(0, 2) + plate.substring(2).replace('I', '1').replace('O', '0');
    }

    public static String formatPlate(String plate) {
        return plate == null ? null : replaceIO(plate.trim().toUpperCase());
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isPhoneLegal(String phone) {
        return isPhoneNumber(phone);
    }

    /** 15 digits, or 17 digits and the check character of the 18-digit resident ID. */
    public static boolean isValidIdCard(String id) {
        if (id == null) return false;
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isIDCard(String id) {
        return isValidIdCard(id);
    }

    /** A driving licence number is the holder's ID number. */
    public static boolean isDriverLicense(String number) {
        return isValidIdCard(number);
    }

    /** Width and height of the picture file, without decoding it. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] getImageWidthHeight(String path) {
        return getImageSize(path);
    }

    public static Bitmap toBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** When the picture was taken (EXIF), else when the file was written; yyyy-MM-dd HH:mm:ss. */
    public static String getPictureCreateTime(String path) {
        try {
            String taken = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            if (taken != null) return DateUtils.convertFormat(taken, "yyyy:MM:dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        } catch (IOException e) {
            // no EXIF: fall back to the file time
        }
        return DateUtils.format(new Date(new File(path).lastModified()), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFileTime(String path) {
        return getPictureCreateTime(path);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** type 1: version name, 2: package name, otherwise the app's label. */
    public static String getAppInfo(Context context, int type) {
        if (type == 1) return getVersionName(context);
        if (type == 2) return context.getPackageName();
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getAppInfoByType(Context context, int type) {
        return getAppInfo(context, type);
    }
}
