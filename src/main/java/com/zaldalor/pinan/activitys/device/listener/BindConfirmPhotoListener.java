/*
 * Receives the outcomes of a policy bill upload and of an image upload, including the uploaded
 * image results with the caller's type flag.
 */
package com.zaldalor.pinan.activitys.device.listener;

import com.zaldalor.pinan.bean.ImgUploadResult;

import java.util.List;

public interface BindConfirmPhotoListener {

    void onPolicyBillUploadSuccess();

    void onPolicyBillUploadFail();

    void onUploadSuccess(List<ImgUploadResult> list,int flag);

    void onUploadFail(String msg);

    void onNetError(String msg);

}
