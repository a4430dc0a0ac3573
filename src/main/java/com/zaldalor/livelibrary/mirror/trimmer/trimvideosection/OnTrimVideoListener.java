/*
 * Callbacks for a trim operation: start, result URI, error message and finish.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

public interface OnTrimVideoListener {
    void getResult(String uri);
    void onError(String message);
    void onFinish();
    void onStartTrim();
}
