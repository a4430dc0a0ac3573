/*
 * Holds one evidence photo slot: its index, a photo Uri, a description and two selection flags.
 */
package com.zaldalor.pinan.bean;

import android.net.Uri;

public class PhotoEvidence {
    public int index;
    public Uri photo;
    public String phoneDescribe;
    public boolean isSelect = false;
    public boolean isClickLast = false;//防止快速连击添加两次
}
