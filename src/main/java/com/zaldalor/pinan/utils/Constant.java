package com.zaldalor.pinan.utils;

import android.os.Environment;

import com.zaldalor.accident.support.AccidentResources;

/**
 * Constants of the older screens: the external storage root their photos go under, and the
 * multi-car accident types (the accident module's list) and the single-car ones (ids 11 to 16 in the
 * activitys/insurance one-car forms).
 */
public class Constant {

    public static final String ACCIDENT_PIC_FILE_URL = Environment.getExternalStorageDirectory().getPath() + "/";

    public static final String[] ACCIDENT_MORE_TYPE = AccidentResources.accidentTypeNames;

    public static final String[] ACCIDENT_ONE_TYPE = {"撞固定物", "单车侧翻", "刮擦路边设施", "撞护栏", "落物砸车", "其他"};
}
