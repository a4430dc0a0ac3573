package com.zaldalor.pinan.utils;

import android.os.Environment;

import com.zaldalor.accident.support.AccidentResources;

/**
 * Constants of the older screens: the external storage root their photos go under, and the
 * multi-car accident types (the accident module's list).
 */
public class Constant {

    public static final String ACCIDENT_PIC_FILE_URL = Environment.getExternalStorageDirectory().getPath() + "/";

    public static final String[] ACCIDENT_MORE_TYPE = AccidentResources.accidentTypeNames;
}
