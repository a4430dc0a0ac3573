/*
 * AsyncTask that fetches the image at a URL through Glide at its original size and blocks the
 * background thread until the bitmap is ready. The runtime type of mT picks the outcome: a null or
 * Bitmap mT becomes the fetched bitmap, and a String mT sends the bitmap through a file stream as
 * a JPEG. Errors from loading or writing are only printed, and the task then returns whatever mT
 * already held. The progress and post-execute overrides just call through to AsyncTask.
 */
package com.zaldalor.imagelibrary.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class DownloadTask<T> extends AsyncTask<String, Integer, T> {

    private String mUrl;

    /**
     * Result returned from doInBackground; its runtime type selects between returning the bitmap
     * and writing it to a file.
     */
    private T mT;

    private Context mContext;

    /**
     * Kept as a field so the finally block can close it whichever branch ran.
     */
    private FileOutputStream mOutputStream;

    public DownloadTask(Context context, String url) {
        mUrl = url;
        mContext = context;
    }

    @Override
    protected T doInBackground(String... strings) {
        String filename = "";
        try {
            // SIZE_ORIGINAL for both dimensions asks Glide for the full-size bitmap, and get()
            // blocks until decoding finishes, which is why this runs off the main thread.
            FutureTarget<Bitmap> futureTarget = Glide.with(mContext).load(mUrl)
                    .asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            Bitmap bitmap = futureTarget.get();
            // mT starts null, so the fetched bitmap is what the task gives back.
            if (mT == null || mT instanceof Bitmap) {
                mT = (T) bitmap;
            } else if (mT instanceof String) {
                File file = new File(filename);
                mOutputStream = new FileOutputStream(filename);
                // Quality 100 is the highest JPEG quality setting, and the flush pushes the bytes
                // out before the finally block closes the stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mOutputStream);
                mOutputStream.flush();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mT;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(T s) {
        super.onPostExecute(s);
    }
}
