/*
 * Declares an object that releases its held resources when dispose is called.
 */
package com.zaldalor.pinan.view.zoomimage.utils;

public interface IDisposable {

    void dispose();

}
