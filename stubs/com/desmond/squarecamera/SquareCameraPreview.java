// Stand-in for SquareCamera's SquareCameraPreview (com.desmond.squarecamera), which no registry serves:
// the camera is a device, so this surface only keeps the camera it is given and whether focus is ready.
package com.desmond.squarecamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SquareCameraPreview extends SurfaceView {
    private Camera camera;
    private boolean isFocusReady = true;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.isFocusReady = isFocusReady;
    }
}
