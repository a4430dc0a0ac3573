/*
 * Downloads one image per call on a new background thread into a fixed images folder on external
 * storage, named after the last path segment of its URL. Success is reported to an optional
 * listener through a shared static Handler. downloadImage first prepares the Handler, then opens
 * the connection and hands a 200 response stream to downloadFile. downloadFile writes a .tmp file
 * and renames it once the stream is fully read, after which the result is posted.
 */
package com.zaldalor.basemodule.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloader {

    /**
     * Created once by checkHandler and shared by every download, so it must exist before any
     * worker thread posts to it.
     */
    private static Handler mHandler;

    /**
     * The Handler binds to the Looper of the thread making the first call, and listener callbacks
     * run on that thread. On a thread with no Looper it falls back to the main Looper.
     */
    private static void checkHandler() {
        try {
            if (mHandler == null) {
                // new Handler() throws when the calling thread has no Looper, which sends control
                // to the catch.
                mHandler = new Handler();
            }
        } catch (Exception e) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }
    public static interface ImageDownloaderListener {
        void onFinished(boolean res);
    }

    /**
     * 下载图片
     *
     * @param imageUrl 图片地址
     */
    public static void downloadImage(final String imageUrl,final ImageDownloaderListener listener) {
        // Runs on the caller's thread so the Handler can bind to that thread's Looper; the new
        // worker thread has none.
        checkHandler();
        Thread thread = new Thread() {
            @Override
            public void run() {
                boolean res = false;
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(imageUrl);
                    httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    // Connect timeout is 3 s and read timeout 10 s, in milliseconds; a timeout is
                    // an IOException, so the result is false.
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(10000);
                    int responseCode = httpURLConnection.getResponseCode();
                    // Any status other than 200 leaves res false and writes no file.
                    if (responseCode == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        try {
                            res = downloadFile(inputStream, getDownloadFilePath(imageUrl));
                        } finally {
                            inputStream.close();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                final boolean flag = res;
                if(listener != null){
                    // The listener runs on the Handler's thread, not on this worker thread, and
                    // receives false for every failure.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(flag);
                        }
                    });
                }
            }
        };
        thread.start();
    }

    public static String getDownloadFilePath(String file){
        String downloadDir = Environment.getExternalStorageDirectory()+ File.separator + "北斗即时判/images/";
        // Splits on File.separator, which is a slash on Android. For example, a URL ending in
        // /img/logo.png gives logo.png; a query string stays in the name, and a string with no
        // separator is used whole.
        int index = file.lastIndexOf(File.separator);
        String fileName = file.substring(index + 1);
        return downloadDir + fileName;
    }

    private static boolean downloadFile(InputStream src,String destName){
        FileOutputStream fos = null;
        boolean isSuccess = false;
        // Writing to a .tmp sibling means destName appears only after a complete download; on
        // failure, the partial file is deleted in finally.
        File tmpFile = new File(destName + ".tmp");

        File parentFile = tmpFile.getParentFile();
        // Creates the images folder on first use; getParentFile is non-null here because the path
        // always contains that folder.
        if (!parentFile.exists()){
            parentFile.mkdirs();
        }

        try {
            byte[] buffer = new byte[4 * 1024];
            int count = 0;
            fos = new FileOutputStream(tmpFile);
            while (true) {
                count = src.read(buffer);
                if (count == -1) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
            // 到这里为止才是下载完成
            File downFile = new File(destName);
            tmpFile.renameTo(downFile);
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!isSuccess) {
                tmpFile.delete();
            }
        }
        return isSuccess;
    }
}
