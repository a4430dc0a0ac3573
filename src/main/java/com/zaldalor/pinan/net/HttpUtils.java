/*
 * Wraps HttpURLConnection calls for form-encoded GET and POST requests, file download with
 * progress reporting, and multipart upload, each returning a BaseResponse. The public request
 * methods store the caller's Context in an instance field before delegating to the shared
 * four-argument getResponse, which checks connectivity with it and later passes it to parseResult.
 * getInstance returns a fresh object per call, so that field is not shared between separate
 * instances. For GET, POST and upload, a 200 reply is checked by parseResult, which reads a JSON
 * resultCode and turns it into the response's retCode and retInfo.
 */
package com.zaldalor.pinan.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.version.ProgressManager;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
	private static final String TAG = "HttpUtils";

	private static final int BUFFER_SIZE = 4096;

	/**
	 * Set by getResponseForGet and getResponseForPost and read by getResponse and parseResult;
	 * download and uploadFile never assign it.
	 */
	private Context context;
	
	public static HttpUtils getInstance() {
		return new HttpUtils();
	}

	/**
	 * Builds a query string, e.g. {a=1, b="x y"} gives "?a=1&b=x+y", and appends it to urls; key
	 * order follows the map's iteration order and keys are not encoded.
	 */
	public BaseResponse getResponseForGet(Context context, String urls, Map<String, Object> paramMap, int timeout) {
		this.context = context;
		StringBuffer bufferParam = new StringBuffer();
		String param = "";
		if (paramMap != null && paramMap.size() > 0) {
			for (String key : paramMap.keySet()) {
				Object value = paramMap.get(key);
				bufferParam.append("&" + key + "=");
				try {
					String s = URLEncoder.encode(value.toString(), "utf-8");
					if (value == null) {
						s = "";
					}
					bufferParam.append(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Drops the leading '&' added before the first pair, so "&a=1&b=x+y" becomes
			// "a=1&b=x+y".
			param = bufferParam.substring(1, bufferParam.length());
			param = "?" + param;
		}
		return getResponse(urls + param, "", timeout);
	}

	/**
	 * Same encoding as the GET variant, but the body keeps its leading '&', e.g. "&a=1&b=x+y", and
	 * an empty or null map sends an empty body.
	 */
	public BaseResponse getResponseForPost(Context context, String urls, Map<String, Object> paramMap, int timeout) {
		this.context = context;
		StringBuffer bufferParam = new StringBuffer();
		if (paramMap != null && paramMap.size() > 0) {
			for (String key : paramMap.keySet()) {
				Object value = paramMap.get(key);
				bufferParam.append("&" + key + "=");
				try {
					bufferParam.append(value == null ? "" : URLEncoder.encode(value.toString(), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return postResponse(urls, bufferParam.toString(), timeout);
	}
	
	private BaseResponse getResponse(String urls, String param, int timeout) {
		return getResponse(urls, param, timeout, 0);
	}

	private BaseResponse postResponse(String urls, String param, int timeout) {
		return getResponse(urls, param, timeout, 1);
	}

	/**
	 * requestType 0 sends GET and 1 sends POST with param as the body; any other value leaves the
	 * connection's default method. retCode is -1 for local or network failures, the HTTP status
	 * for non-200 replies, otherwise whatever parseResult sets.
	 */
	private BaseResponse getResponse(String urls, String param, int timeout, int requestType) {
		DataOutputStream out = null;
		InputStream paramStream = null;
		InputStream responseStream = null;
		HttpURLConnection conn = null;
		BaseResponse baseResponse = new BaseResponse();
		try {
			// A null context skips the connectivity check and goes straight to the request.
			if (context != null && !Utils.isNetworkConnected(context)) {
				baseResponse.setRetCode(-1);
				baseResponse.setRetInfo("网络不太好,请检查网络设置!");
				return baseResponse;
			}
			URL url = new URL(urls);
			conn = (HttpURLConnection) url.openConnection();
			// Connect timeout is fixed at 5 seconds; only the read timeout comes from the caller,
			// in milliseconds.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(timeout);// 连接服务器后读取数据时的等待时间
			conn.setDoInput(true);
			// Output must be enabled before getOutputStream is called in the POST branch, so this
			// follows requestType.
			conn.setDoOutput(requestType == 1);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			switch (requestType) {
			case 0:
				conn.setRequestMethod("GET");
				break;
			case 1:
				conn.setRequestMethod("POST");
				// Writing the body here, before connect and getResponseCode, lets the request be
				// sent with it.
				out = new DataOutputStream(conn.getOutputStream());
				paramStream = new ByteArrayInputStream(param.getBytes("UTF-8"));
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = -1;
				while ((len = paramStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				paramStream.close();
				out.flush();
				break;
			default:
				break;
			}
			conn.connect();
			if (conn.getResponseCode() == 200) {
				baseResponse.setRetCode(0);
				responseStream = conn.getInputStream();
				baseResponse.setContent(inputStream2String(responseStream));
				// Content is stored first so it is kept even when parseResult falls into its
				// default case or fails to parse.
				parseResult(baseResponse, baseResponse.getContent());
			} else {
				baseResponse.setRetCode(conn.getResponseCode());
				baseResponse.setRetInfo(conn.getResponseMessage());
			}
			conn.disconnect();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("网络不太好,请检查网络设置!");
		} catch (SocketTimeoutException e) {
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("请求超时");
		} catch (ConnectException e) {
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("服务器请求失败");
		} catch (Exception e) {
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("IO异常");
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (paramStream != null) {
					paramStream.close();
				}
				if (responseStream != null) {
					responseStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return baseResponse;
	}

	public BaseResponse download(String urlStr, String savePath) {
		Logger.e(urlStr);
		ProgressManager manager = ProgressManager.getInstance();
		HttpURLConnection conn = null;
		InputStream in = null;
		File file;
		BaseResponse baseResponse = new BaseResponse();
		OutputStream outputStream = null;
		String fileName = "";
		if (!TextUtils.isEmpty(urlStr)) {
			String[] urlArray = urlStr.split("/");
			fileName = urlArray[urlArray.length - 1];
		}
		final String pathName = savePath + fileName;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(50000);
			conn.setRequestMethod("GET");
			file = new File(pathName);
			in = conn.getInputStream();
			if (file.exists()) {
				file.delete();
			}
			if (!new File(savePath).exists()) {
				new File(savePath).mkdirs();
			}
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			// getContentLength returns -1 when the server sends no length, and that value is
			// passed unchanged to the progress callback.
			final int maxLength = conn.getContentLength();
			int downProgress = 0;
			int length = 0;
			byte buffer[] = new byte[1024];
			int flag = 0;
			Log.e(TAG, "start time = " + DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
			while ((length = in.read(buffer)) != -1) {
				flag++;
				outputStream.write(buffer, 0, length);
				downProgress += length;
				// report progress every 64 chunks
				if (flag >= 64) {
					flag = 0;
					manager.progress(maxLength, downProgress);
				}
			}
			Log.e(TAG, "end time "+DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
			outputStream.flush();
			baseResponse.setRetCode(0);
			baseResponse.setContent(pathName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("地址无法解析:" + urlStr);
		} catch (IOException e) {
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("下载失败，请稍后重试");
			e.printStackTrace();
		} finally {
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return baseResponse;
	}

	
	/**
	 * Each form value is sent via toString and every file goes under the same part name
	 * "someFile". maxCount is passed through to addFilePart.
	 */
	public BaseResponse uploadFile(String urlPath, Map<String, Object> formFieldMap, String[] filePaths,
			int timeout, int maxCount) {
		BaseResponse baseResponse = new BaseResponse();
		try {
			URL url = new URL(urlPath);
			UploadIMgForMultipartUtility http = new UploadIMgForMultipartUtility(url, timeout);
			// 创建请求数据
			byte[] bytes;
			String result;
			for (String key : formFieldMap.keySet()) {
				http.addFormField(key, formFieldMap.get(key).toString());
			}
			for (int i = 0; i < filePaths.length; i++) {
				File file = new File(filePaths[i]);
				http.addFilePart("someFile", file, maxCount);
			}
			bytes = http.finish();
			// Decodes the reply with the platform default charset before parseResult reclassifies
			// it.
			result = new String(bytes);
			baseResponse.setRetCode(0);
			baseResponse.setContent(result);
			parseResult(baseResponse, baseResponse.getContent());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("未找到文件");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("本地网络连接失败");
		} catch (IOException e) {
			e.printStackTrace();
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo("图片传输错误");
		}
		return baseResponse;
	}

	/**
	 * Returns null for a null stream and an empty string if reading fails, since the buffered
	 * bytes are appended only after the loop finishes; decoding uses the platform default charset.
	 */
	private static String inputStream2String(InputStream is) {
		if (is == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int len = -1;
		try {
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			sb.append(baos.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 解析文本数据
	 * 
	 * @param baseResponse
	 * @param result
	 */
	private void parseResult(BaseResponse baseResponse, String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A body without an integer resultCode, or one that is not JSON, lands in the catch
			// and becomes retCode -2.
			int code = json.getInt("resultCode");
			switch (code) {
			case 0:
				baseResponse.setContent(result);
				baseResponse.setRetCode(0);
				baseResponse.setRetInfo(baseResponse.getRetInfo());
				// Only a resultCode of 0 triggers this hook with the context stored by the request
				// methods.
				baseResponse.unusual(context);
				break;
			case 100:
				baseResponse.setContent(result);
				baseResponse.setRetCode(100);
				baseResponse.setRetInfo(json.getString("errorMsg"));
				break;
			case -100:
				baseResponse.setContent(result);
				baseResponse.setRetCode(-100);
				baseResponse.setRetInfo(json.getString("errorMsg"));
				break;
			// Any other resultCode maps to -2, with errorMsg from the body; if errorMsg is
			// missing, the catch replaces it with the parse-error text.
			default:
				baseResponse.setRetCode(-2);
				baseResponse.setRetInfo(json.getString("errorMsg"));
				break;
			}
		} catch (Exception e) {
			baseResponse.setRetCode(-2);
			baseResponse.setRetInfo("数据解析异常");
			e.printStackTrace();
		}
	}
}
