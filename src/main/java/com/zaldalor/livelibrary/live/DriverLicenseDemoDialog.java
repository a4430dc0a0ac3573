/*
 * Declares one no-argument cleanup hook for implementers to call when done.
 */
package com.zaldalor.livelibrary.live;

public interface DriverLicenseDemoDialog {
    /**
     * 释放资源
     */
    void release();
}
