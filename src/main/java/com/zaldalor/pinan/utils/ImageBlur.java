/*
 * Produces a blurred copy of an image given by URL and caches it as a PNG file on external
 * storage. startBlur first checks the cache path derived from the URL. A hit reports success at
 * once. A miss downloads on a new thread, blurs the image, writes the file and then reports the
 * result through the listener on the handler's thread. Callers then read the file from
 * getBlurImagePath.
 */
package com.zaldalor.pinan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageBlur {

    private static final String TAG = "ImageBlur";
    private Context mContext;
    private ImageBlurListener mListener;
    /**
     * Shared by all instances and created once, on whichever thread first starts a download, so
     * results are posted back to that thread's looper.
     */
    private static Handler mHandler;

    /**
     * new Handler() throws when the calling thread has no Looper; in that case the exception
     * leaves the field null.
     */
    private static void checkHandler() {
        try {
            if (mHandler == null) {
                mHandler = new Handler();
            }
        } catch (Exception e) {
            mHandler = null;
        }
    }

    public ImageBlur(Context context) {
        this.mContext = context;
    }

    public interface ImageBlurListener {
        void onFinished(boolean ret);
    }

    public void setImageBlurListener(ImageBlurListener listener) {
        this.mListener = listener;
    }

    /**
     * The file name is MD5.encodeMD5String of the URL under "obd/images/", so the same URL always
     * maps to the same cached file.
     */
    public String getBlurImagePath(String url) {
        return Environment.getExternalStorageDirectory() + File.separator + "obd/images/"
                + MD5.encodeMD5String(url);
    }

    public void startBlur(String imageUrl) {
        final String imagePath = getBlurImagePath(imageUrl);
        File file = new File(imagePath);
        // A cached file is reported synchronously on the caller's thread, without posting.
        if (file.exists()) {
            if (mListener != null) {
                mListener.onFinished(true);
            }
        } else {
            downloadImage(imageUrl);
        }
    }

    private void downloadImage(final String imageUrl) {
        checkHandler();
        new Thread() {
            @Override
            public void run() {
                boolean ret = false;
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Connecting may take up to 3 seconds and each read up to 10 seconds before an
                    // IOException ends the attempt.
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(10000);
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only HTTP 200 counts as success; any other code reports false.
                        if (responseCode == 200) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            try {
                                blurImage(inputStream, imageUrl);
                            } finally {
                                inputStream.close();
                            }
                            ret = true;
                        }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // ret is reassigned above, so it is copied to a final local that the Runnable can
                // capture.
                final boolean finalRet = ret;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFinished(finalRet);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Decodes the stream, blurs it with a radius argument of 5 and writes the result as a
     * full-quality PNG, creating the directory first if needed.
     */
    private void blurImage(InputStream inputStream, String imageUrl) throws IOException {
        Bitmap inBitmap = BitmapFactory.decodeStream(inputStream);
        Bitmap outBitmap = Blur.fastblur(mContext, inBitmap, 5);
        String imagePath = getBlurImagePath(imageUrl);
        File file = new File(imagePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(imagePath);
        boolean written = false;
        try {
            written = outBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                written = false;
            }
            // A partial file is deleted on failure so that startBlur does not later treat it as a
            // cached hit.
            if (!written) {
                file.delete();
            }
        }
        if (!written) {
            throw new IOException("Failed to write " + imagePath);
        }
    }
}
