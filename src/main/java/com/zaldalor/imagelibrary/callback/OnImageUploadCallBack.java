/*
 * Callbacks for an image upload that report the resulting image beans, an error message, or byte
 * progress with a count.
 */
package com.zaldalor.imagelibrary.callback;

import com.zaldalor.imagelibrary.bean.ImageBean;

import java.util.List;

public interface OnImageUploadCallBack {

    void onSuccess(List<ImageBean> imageBeans);

    void onFail(String errorMsg);

    void onProgress(int totalCount, long currentSize, long total);

}
