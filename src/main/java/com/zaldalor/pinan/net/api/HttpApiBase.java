/*
 * Runs one HttpRequest held by a subclass and reduces the result to a BaseResponse. requestHttp
 * builds and sends the request, getISFromRespone reads the body directly or through a cache file,
 * inputStream2String decodes it as UTF-8, and parseResult maps the JSON resultCode. Subclasses
 * must set mHttpRequest before calling getHttpContent or getCachedContent. The final code is -1
 * when no response came back, 500 for a server error, and the raw status for other non-200
 * statuses. For status 200 it is 0, -100 or -2, depending on the body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.BaseRequestParams;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.CustomHttpClient;
import com.zaldalor.pinan.net.HttpRequest;
import com.zaldalor.pinan.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public abstract class HttpApiBase {

	private static final String TAG = HttpApiBase.class.getSimpleName();
	protected Context mContext;

	/**
	 * Set by the subclass; ApiGetTrace does this in its constructor. While it is null, requestHttp
	 * returns null and getHttpContent reports code -1.
	 */
	protected HttpRequest mHttpRequest;

	public HttpApiBase(Context context) {
		this.mContext = context;
	}

	private HttpResponse requestHttp() {
		if (mHttpRequest == null) {
			return null;
		}

		HttpResponse result = null;
		String url = mHttpRequest.getUrl();
		int rquestMethod = mHttpRequest.getRequestMethod();
		HttpUriRequest hmhcRequest = null;
		BaseRequestParams params = mHttpRequest.getmParams();
		try {
			// Only the POST value 2 builds a request in this switch.
			switch (rquestMethod) {
			// 2 is POST
			case 2:
				hmhcRequest = new HttpPost(url);
				if (null != params) {
					List<NameValuePair> nameValuePairs = params
							.generateRequestParams();
					HttpEntity httpEntity;
						// The params are sent as a UTF-8 url-encoded form body, e.g.
						// token=abc&deviceCode=12&routeId=5.
						httpEntity = new UrlEncodedFormEntity(nameValuePairs,
								"UTF-8");
						((HttpPost) hmhcRequest).setEntity(httpEntity);
				}
				break;
			}

			result = CustomHttpClient.execute(mContext, hmhcRequest);
		} catch (Exception e) {
			// Any exception from building or sending is printed and swallowed, so the caller only
			// sees a null result.
			e.printStackTrace();
		}
		return result;
	}

	protected BaseResponse getHttpContent() {
		HttpResponse httpResponse = requestHttp();
		BaseResponse baseResponse = new BaseResponse();
		if (httpResponse == null) {
			baseResponse.setRetCode(-1);
			baseResponse.setRetInfo(mContext.getString(R.string.http_error));
		} else {
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			baseResponse.setRetCode(statusCode);
			baseResponse.setRetInfo(httpResponse.getStatusLine()
					.getReasonPhrase());
			String httpResult = null;
			// The whole body is read and the stream closed before the status switch, so the text
			// is ready for both the 200 and 500 branches.
			InputStream in = getISFromRespone(httpResponse);
			httpResult = inputStream2String(in);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Statuses other than 200 and 500 keep the raw code and reason phrase, and no content
			// is set.
			switch (statusCode) {
			case HttpStatus.SC_OK:
				parseResult(baseResponse, httpResult);
				break;
			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				baseResponse.setContent(httpResult);
				baseResponse.setRetCode(500);
				baseResponse.setRetInfo(mContext.getResources().getString(
						R.string.http_server_exception));
				break;
			}
		}
		return baseResponse;
	}

	/**
	 * Reads the body saved by an earlier cacheable request, from the cache file named by the
	 * request's md5 key. If that file is missing, the response keeps code -4.
	 */
	protected BaseResponse getCachedContent() {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.setRetCode(-4);
		baseResponse.setRetInfo("get cache error");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(Utils.getCacheDir(mContext)
					+ mHttpRequest.getMd5Key());
			String result = inputStream2String(fis);
			parseResult(baseResponse, result);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return baseResponse;
	}

	private InputStream getISFromRespone(HttpResponse response) {
		InputStream in = null;
		try {
			// For cacheable requests the body is first copied to the cache file and then read back
			// from disk. If the copy fails, this returns null.
			if (mHttpRequest.isCacheable()) {
				String cachePath = writeInputSteamToCache(response.getEntity()
						.getContent());
				if (!TextUtils.isEmpty(cachePath)) {
					in = new BufferedInputStream(new FileInputStream(cachePath));
				}
			} else {
				in = new BufferedInputStream(response.getEntity().getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	private final static int BUFFER_SIZE = 4096;

	private String writeInputSteamToCache(InputStream is) {
		String cacheDirPath = Utils.getCacheDir(mContext);
		BufferedOutputStream bos = null;
		try {
			File dir = new File(cacheDirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			BufferedInputStream bis = new BufferedInputStream(is);
			String fileName = mHttpRequest.getMd5Key();
			File file = new File(cacheDirPath, fileName);
			if (file.exists()) {
				file.delete();
			}
			bos = new BufferedOutputStream(
					new FileOutputStream(file));
			byte[] bs = new byte[BUFFER_SIZE];
			int len = -1;
			while ((len = bis.read(bs)) != -1) {
				bos.write(bs, 0, len);
			}
			bos.close();
			bis.close();
			// The path is returned only after both streams are closed. On any exception the method
			// returns null, and the finally block closes the output stream and the source stream.
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * All bytes are collected before decoding, so a multi-byte UTF-8 character split across two
	 * 4096-byte reads still decodes correctly. Returns null for a null stream and an empty string
	 * if reading fails before decoding.
	 */
	private String inputStream2String(InputStream is) {
		if (is == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = new byte[BUFFER_SIZE];
		try {
			int len = -1;
			while ((len = is.read(bs)) != -1) {
				baos.write(bs, 0, len);
			}
			sb.append(baos.toString("UTF-8"));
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
	 * For resultCode 0 or -100 the full body is kept as content, e.g. {"resultCode":0,"data":[]}
	 * gives code 0. Any other resultCode becomes -2 with the body's errorMsg. Text that is not
	 * JSON, or has no resultCode, becomes -2 with the parse-error string; so does a non-zero code
	 * without an errorMsg.
	 */
	private void parseResult(BaseResponse response, String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int resultCode = obj.getInt("resultCode");
			switch (resultCode) {
			case 0:
				response.setContent(result);
				response.setRetCode(0);
				response.setRetInfo(response.getRetInfo());
				break;
			// -100: the user has to log in again
			case -100:
				response.setContent(result);
				response.setRetCode(-100);
				response.setRetInfo(response.getRetInfo());
				break;
			default:
				response.setRetCode(-2);
				response.setRetInfo(obj.getString("errorMsg"));
				break;
			}
		} catch (Exception e) {
			response.setRetCode(-2);
			response.setRetInfo(mContext
					.getString(R.string.parse_data_exception));
			e.printStackTrace();
		}
	}
}
