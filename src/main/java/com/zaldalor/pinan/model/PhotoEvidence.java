/*
 * Photo evidence entry: index, image Uri, description, and selection and last-item click flags
 * that start false.
 */
package com.zaldalor.pinan.model;

import android.net.Uri;

public class PhotoEvidence {
    public int index;
    public Uri photo;
    public boolean isSelect = false; // 选择 默认为false
    public String phoneDescribe; // 照片描述
    public boolean isClickLast = false; // 是否点击了最后一张适配器
}
