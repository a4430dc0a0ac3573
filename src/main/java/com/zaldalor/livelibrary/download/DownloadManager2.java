package com.zaldalor.livelibrary.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the device's files one after another on a worker thread; the listener is called
 * there.
 */
public class DownloadManager2 {

    public interface DownloadListener2 {
        void onDownloadStart(DownloadTask downloadTask);

        void onDownloadFinish(DownloadTask downloadTask, boolean success, String path);

        void onDownloadProgress(DownloadTask downloadTask, int progress);
    }

    private static DownloadManager2 instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Tasks added and not yet finished; a task removed before its turn is not downloaded. */
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();

    public static synchronized void init() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
    }

    public static DownloadManager2 getInstance() {
        init();
        return instance;
    }

    public void addTask(final DownloadTask task) {
        tasks.add(task);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (tasks.contains(task)) {
                    download(task);
                }
                tasks.remove(task);
            }
        });
    }

    public DownloadTask getTask(String key) {
        for (DownloadTask task : tasks) {
            if (task.key.equals(key)) {
                return task;
            }
        }
        return null;
    }

    public void removeTask(DownloadTask task) {
        tasks.remove(task);
    }

    private void download(DownloadTask task) {
        task.listener.onDownloadStart(task);
        String name = task.url.substring(task.url.lastIndexOf('/') + 1).replaceAll("[?&=]", "_");
        File file = new File(task.dir, name);
        if (!task.overwrite && file.exists()) {
            task.listener.onDownloadFinish(task, true, file.getAbsolutePath());
            return;
        }
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    task.listener.onDownloadProgress(task, total > 0 ? (int) (done * 100 / total) : 0);
                }
            } finally {
                connection.disconnect();
            }
            task.listener.onDownloadFinish(task, true, file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
            task.listener.onDownloadFinish(task, false, null);
        }
    }
}
