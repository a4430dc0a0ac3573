/*
 * Callback whose onResult receives a response typed as a BaseResponse subclass.
 */
package com.zaldalor.pinan.net;

public interface HttpResponseListener<T extends BaseResponse> {
    void onResult(T t);
}
