package com.zaldalor.pinan.activitys.mirror.websocket.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads dashcam files (cgi-bin Config.cgi?action=download) one after another on a worker
 * thread, keeping the running and waiting tasks by device path; the listener is called there.
 */
public class HttpDownloadManager {
    private static final HttpDownloadManager INSTANCE = new HttpDownloadManager();

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();

    public interface OnDownloadListener {
        void onDownloadStart(DownloadTask task);

        void onDownloadEnd(DownloadTask task, boolean success, String path);

        void onDownloadProgress(DownloadTask task, int progress);
    }

    public static HttpDownloadManager instance() {
        return INSTANCE;
    }

    public void requestDownload(final DownloadTask task) {
        mTasks.put(task.filePath, task);
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (!task.canceled) {
                    download(task);
                }
            }
        });
    }

    public DownloadTask getDownloadTask(String filePath) {
        return mTasks.get(filePath);
    }

    public void cancelDownload(DownloadTask task) {
        task.canceled = true;
        mTasks.remove(task.filePath, task);
    }

    private void download(DownloadTask task) {
        OnDownloadListener listener = task.getListener();
        if (listener != null) {
            listener.onDownloadStart(task);
        }
        File file = new File(task.saveDir, task.fileName);
        boolean success = false;
        try {
            file.getParentFile().mkdirs();
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress()
                    + "/cgi-bin/Config.cgi?action=download&property=path&value=" + URLEncoder.encode(task.filePath, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; !task.canceled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    task.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    listener = task.getListener();
                    if (listener != null) {
                        listener.onDownloadProgress(task, task.getProgress());
                    }
                }
            } finally {
                connection.disconnect();
            }
            success = !task.canceled;
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            file.delete();
        }
        mTasks.remove(task.filePath, task);
        listener = task.getListener();
        if (listener != null) {
            listener.onDownloadEnd(task, success, success ? file.getAbsolutePath() : null);
        }
    }
}
