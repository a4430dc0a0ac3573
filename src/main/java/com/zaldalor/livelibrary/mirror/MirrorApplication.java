/*
 * Application entry point that only defers startup to the shared base application class.
 */
package com.zaldalor.livelibrary.mirror;

import com.zaldalor.basemodule.BaseApplication;

public class MirrorApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
