package com.zaldalor.imagelibrary.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zaldalor.imagelibrary.bean.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：长边缩到1280像素以内，JPEG质量80。在后台线程压缩，结果在主线程回调
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CompressListener {
        void onCompressSuccess(List<ImageBean> list);

        void onError(String msg);
    }

    public ImageCompressor(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @param path     要处理的图像的路径
     * @param save     是否保存到本地：是则存入应用的图片目录，否则存入缓存目录
     * @param listener 回调接口；filePath是压缩后的文件，localFileName是原图
     */
    public void compress(final String path, final boolean save, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                    sampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    post(listener, null, "图片读取失败");
                    return;
                }
                File dir = save ? mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
                File file = new File(dir != null ? dir : mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (Exception e) {
                    post(listener, null, "图片压缩失败");
                    return;
                } finally {
                    bitmap.recycle();
                }
                ImageBean bean = new ImageBean();
                bean.setFilePath(file.getAbsolutePath());
                bean.setLocalFileName(path);
                List<ImageBean> list = new ArrayList<>();
                list.add(bean);
                post(listener, list, null);
            }
        }).start();
    }

    private void post(final CompressListener listener, final List<ImageBean> list, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    listener.onCompressSuccess(list);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
