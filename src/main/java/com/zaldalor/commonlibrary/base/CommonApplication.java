/*
 * Keeps the running application in a static field set in onCreate, so getInstance returns null
 * before that.
 */
package com.zaldalor.commonlibrary.base;

import android.app.Application;

public class CommonApplication extends Application {

    private static CommonApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static CommonApplication getInstance() {
        return mInstance;
    }
}
