package com.zaldalor.livelibrary.live.java_websocket.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.zaldalor.livelibrary.download.DownloadTask;
import com.zaldalor.livelibrary.download.CommandClient;
import com.zaldalor.livelibrary.download.DownloadManager2;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeBroadcastManager extends BroadcastReceiver {
	static final String TAG = "FakeBroadcastManager";
	static FakeBroadcastManager sInstance;

	public static FakeBroadcastManager getInstance() {
		return sInstance;
	}

	Context mContext;

	public void init(Context context) {
		mContext = context;
		sInstance = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.car.monitor");
		filter.addAction("com.car.monitor.notify2");
		mContext.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.car.monitor")) {
			String operation = intent.getStringExtra("operation");
			long id = intent.getLongExtra("id", 0);
			if (id == 0) {
				id = intent.getIntExtra("id", 0);
			}
			int cam = intent.getIntExtra("cam", 0);
			int length = intent.getIntExtra("length", 0);
			int length_forward = intent.getIntExtra("length_forward", 0);

			JSONObject objFake = new JSONObject();
			try {
				objFake.put("f", "broadcast");

				JSONObject obj = new JSONObject();
				obj.put("action", "com.car.monitor");
				obj.put("operation", operation);
				obj.put("id", id);
				obj.put("cam", cam);
				obj.put("length", length);
				obj.put("length_forward", length_forward);
				objFake.put("intent", obj);
				Logger.t(TAG).d(objFake.toString());
				CommandClient.getInstance().send(objFake.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("com.car.monitor.notify2")) {
			final String result = intent.getStringExtra("result");
			final int percent = intent.getIntExtra("percent", 0);
			final long id = intent.getIntExtra("id", 0);
			final String operation = intent.getStringExtra("operation");
			Logger.t(TAG).d("opId=" + id + ", operation=" + operation + ", percent=" + percent);
			Intent intentOut = new Intent("com.car.monitor.notify");
			intentOut.putExtra("id", id);
			intentOut.putExtra("percent", percent);
			intentOut.putExtra("operation", operation);
			if (operation.equals("capd")) {

				new Thread(new Runnable() {
					@Override
					public void run() {
						Intent intentOut = new Intent("com.car.monitor.notify");
						intentOut.putExtra("id", id);
						intentOut.putExtra("percent", percent);
						intentOut.putExtra("operation", operation);
						final Object lock = new Object();
						try {
							JSONObject obj = new JSONObject(result);
							String[] keys = new String[]{"imgurl", "imgurlrear", "videourl", "videourlrear"};
							for (String key : keys) {
								if (obj.optString(key) != null && obj.optString(key).length() > 0) {
									String cfUrl = obj.optString(key);
									if (cfUrl.startsWith("/sdcard")) {
										String cfPath = cfUrl.replace("/sdcard", Environment.getExternalStorageDirectory().getAbsolutePath());
										if (!isInsideExternalStorage(cfPath)) {
											Logger.t(TAG).d("skip path outside external storage: " + cfUrl);
											continue;
										}
										Logger.t(TAG).d("run:88888888888888888888888888888888888888888888888888888888888888888 ");
										// state[0]: finished, state[1]: succeeded
										final boolean[] state = new boolean[2];
										downloadFile(cfPath, cfUrl, new DownloadManager2.DownloadListener2() {
											@Override
											public void onDownloadStart(DownloadTask tDownloadTask) {
												Logger.t(TAG).d("onDownloadStart");
											}

											@Override
											public void onDownloadProgress(DownloadTask downloadTask, int progress) {
												Logger.t(TAG).d("onDownloadProgress: " + progress);
											}

											@Override
											public void onDownloadFinish(DownloadTask downloadTask, boolean isSuccess, String err) {
												Logger.t(TAG).d("onDownloadEnd: " + isSuccess);
												synchronized (lock) {
													state[1] = isSuccess;
													state[0] = true;
													lock.notify();
												}
											}
										});
										// Block until the download callback signals completion
										synchronized (lock) {
											while (!state[0]) {
												try {
													lock.wait();
												} catch (InterruptedException e) {
													e.printStackTrace();
													break;
												}
											}
										}
										if (state[1]) {
											obj.put(key, cfPath);
										}
										Logger.t(TAG).d("download finished: " + cfPath);
									}
								}
							}
							intentOut.putExtra("result", obj.toString());
							context.sendBroadcast(intentOut);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}).start();
			} else {
				context.sendBroadcast(intentOut);
			}
		}
	}

	private static boolean isInsideExternalStorage(String path) {
		try {
			String base = Environment.getExternalStorageDirectory().getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void downloadFile(String localPath, String remoteUrl, DownloadManager2.DownloadListener2 listener) {
		Logger.t(TAG).d("downloadFile " + remoteUrl + " to " + localPath);
		new File(localPath).getParentFile().mkdirs();
		DownloadTask downloadTask = DownloadManager2.getInstance().getTask(remoteUrl);
		if (downloadTask != null) {
			DownloadManager2.getInstance().removeTask(downloadTask);
		}
		DownloadTask task = new DownloadTask(remoteUrl, listener, null, localPath.substring(0, localPath.lastIndexOf("/")));
		task.setOverwrite(true);
		DownloadManager2.getInstance().addTask(task);
	}
}
