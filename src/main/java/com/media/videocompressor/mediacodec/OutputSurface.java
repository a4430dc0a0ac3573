/*
 * Gives a decoder a Surface backed by a SurfaceTexture whose GL texture comes from a
 * TextureRenderer, then lets the caller wait for each decoded frame and draw it. Arrival of a
 * frame is signalled from onFrameAvailable through frameLock and the frameAvailable flag.
 * awaitNewImage consumes that flag and latches the image, after which drawImage renders it. Frames
 * must be consumed one at a time, because a second arrival before the first is consumed throws.
 * release tears down EGL objects only when a display is set, then frees the surface and texture.
 */
package com.media.videocompressor.mediacodec;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.b.a.f;

class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {

    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;


    private Object frameLock = new Object();
    private boolean frameAvailable;

    private TextureRenderer textureRenderer;

    public OutputSurface() {
        setUp();
    }

    private void setUp() {
        // The renderer must be initialised first, because its texture id is what the
        // SurfaceTexture below is built on.
        textureRenderer = new TextureRenderer();
        textureRenderer.init();

        f.a("OutputSurface").a("textureID=" + textureRenderer.getTextureId());

        surfaceTexture = new SurfaceTexture(textureRenderer.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);

        surface = new Surface(surfaceTexture);
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }

        surface.release();
        surfaceTexture.release();

        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;

        textureRenderer = null;
        surface = null;
        surfaceTexture = null;
    }

    public Surface getSurface() {
        return surface;
    }

    public void awaitNewImage() {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    // One wait of up to 10 seconds. If the flag is still false on waking, the
                    // method throws instead of looping, so a stalled decoder ends the task.
                    frameLock.wait(10000);
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }

            // Clearing the flag makes the next call block until the next frame, and lets
            // onFrameAvailable accept that frame without throwing.
            frameAvailable = false;
        }

        textureRenderer.checkGlError("before updateTexImage");
        // Latches the newest image into the GL texture; this needs the GL context current on the
        // calling thread.
        surfaceTexture.updateTexImage();
    }

    public void drawImage() {
        // Renders whatever image the last awaitNewImage latched.
        textureRenderer.drawFrame(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        f.a("OutputSurface").a("new frame available");
        synchronized (frameLock) {
            // A set flag means the previous frame was never consumed by awaitNewImage, so the new
            // one would overwrite it.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }

            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
}
