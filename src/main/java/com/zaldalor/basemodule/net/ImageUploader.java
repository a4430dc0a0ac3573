/*
 * Builds a multipart/form-data POST over HttpURLConnection and turns the JSON reply into an
 * ImageUploaderResponse. doPost opens the connection and writes three things to one
 * DataOutputStream, in this order: every file part through addImageContent, every text field
 * through addFormField, then the closing boundary. A 200 reply is decompressed if the server says
 * so, read whole by inputStream2String and passed to parseResult, which sets the code and message
 * on the response. The boundary field is shared by the Content-Type header and every part
 * delimiter, so both always agree.
 */
package com.zaldalor.basemodule.net;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Description:图片上传类
 */
public class ImageUploader {
    private static final String TAG = "ImageUploader";
    private Context mContext;
    /**
     * Used in the Content-Type header and, prefixed with TWOHYPHENS, as each part delimiter.
     * Because the value already starts with two hyphens, delimiter lines in the body begin with
     * four.
     */
    private String boundary = "--WebKitFormBoundary3sB68caHNK1naGAK";// 数据分隔线
    /**
     * Milliseconds, so 10 * 1000 gives 10 seconds; doPost uses it only as the connect timeout.
     */
    private static final int TIME_OUT = 10 * 1000; // 超时时间
    private static final String LINE_END = "\r\n";
    private static final String TWOHYPHENS = "--";
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Takes the part name and the URL-encoded file name; CONTENT_DISPOSITION_FORM takes only the
     * name and is used for text fields.
     */
    private static final String CONTENT_DISPOSITION_IMG = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";
    private static final String CONTENT_DISPOSITION_FORM = "Content-Disposition: form-data; name=\"%s\"";
    private static final String CONTENT_TYPE = "Content-Type: %s";

    public ImageUploader(Context context) {
        mContext = context;
    }

    /**
     * 请求返回数据
     *
     */
    public static class ImageUploaderResponse extends BaseResponse {
    }

    /**
     * 描述:上传文件参数
     *
     */
    public static class ImageFile {
        /**
         * Form field name the file part is sent under. The path may be empty, and the part then
         * carries headers but no bytes.
         */
        private String paramName;
        private String path;// 文件路径
        private static final String CONTENT_TYPE_OCTET = "application/octet-stream"; // 全匹配类型

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public ImageFile(String paramName, String path) {
            super();
            this.paramName = paramName;
            this.path = path;
        }

        /**
         * Keeps only the last path segment, so "/sdcard/a/b.png" gives "b.png"; a null or empty
         * path gives "".
         */
        public String getFileName() {
            return TextUtils.isEmpty(path) ? "" : new File(path).getName();
        }

        public String getImageType() {
            // Chosen by suffix only, and the check is case-sensitive: "x.png" gives image/png,
            // while "x.PNG" or "x.jpeg" gives image/jpg. A null or empty path gives
            // application/octet-stream.
            return TextUtils.isEmpty(path) ? CONTENT_TYPE_OCTET : path.endsWith(".png") ? "image/png" : "image/jpg";
        }

        @Override
        public String toString() {
            return "ImageFile [paramName=" + paramName + ", path=" + path + "]";
        }

    }

    /**
     * Writes one part per ImageFile: a delimiter line, Content-Disposition, Content-Type, a blank
     * line, the raw file bytes copied in 4 KB chunks, then CRLF so the next delimiter starts on
     * its own line. The list must not be null, and a file that cannot be opened or read aborts the
     * whole upload as a RuntimeException.
     */
    private void addImageContent(List<ImageFile> imageFiles, DataOutputStream dos) {
        for (ImageFile imageFile : imageFiles) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(TWOHYPHENS + boundary + LINE_END); // 第一行：
                // The file name is URL-encoded, so "my pic.png" is sent as "my+pic.png".
                sb.append(String.format(CONTENT_DISPOSITION_IMG, imageFile.getParamName(),
                        URLEncoder.encode(imageFile.getFileName(), "UTF-8")) + LINE_END); // 第二行
                sb.append(String.format(CONTENT_TYPE, imageFile.getImageType()) + LINE_END); // 第三行
                sb.append(LINE_END); // 第四行
                dos.writeBytes(sb.toString());
                if (!TextUtils.isEmpty(imageFile.path)) {
                    InputStream is = new FileInputStream(imageFile.path);
                    try {
                        byte[] bytes = new byte[1024 * 4];
                        int len;
                        while ((len = is.read(bytes)) != -1) {
                            dos.write(bytes, 0, len);
                        }
                    } finally {
                        // Closed in finally so the file handle is released even when a read or
                        // write fails mid-copy.
                        is.close();
                    }
                }
                dos.writeBytes(LINE_END);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Buffers all text parts in one StringBuilder and writes them in a single call. Each value is
     * URL-encoded, so "a b" becomes "a+b", which keeps it ASCII for writeBytes, because writeBytes
     * keeps only the low byte of each char. The list must not be null.
     */
    private void addFormField(List<NameValuePair> params, DataOutputStream dos) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                sb.append(TWOHYPHENS + boundary + LINE_END);
                sb.append(String.format(CONTENT_DISPOSITION_FORM, param.getName()) + LINE_END);
                sb.append(LINE_END);
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8") + LINE_END);
            }
            dos.writeBytes(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns retCode -1 with the base_http_error text unless the server answers 200; a 200 reply
     * then becomes 0 on success or -2 on a server or parse error. Any IOException from connecting,
     * writing or reading is rethrown as a RuntimeException instead of being returned as a code.
     * Android rejects network calls on the main thread, so callers must run this elsewhere.
     */
    public ImageUploaderResponse doPost(String actionUrl, List<NameValuePair> params, List<ImageFile> imageFiles) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        ImageUploaderResponse response = new ImageUploaderResponse();
        response.setRetCode(-1);
        response.setRetInfo(mContext.getString(R.string.base_http_error));
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; " + "boundary=" + boundary);
            conn.setRequestProperty("Cache-Control", "max-age=0");
            conn.setRequestProperty("User-Agent","Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.104 Safari/537.36");
            conn.setRequestProperty("Accept-Encoding",
                    "gzip, deflate");

            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());

            addImageContent(imageFiles, dos);

            addFormField(params, dos);

            // The closing delimiter "--" + boundary + "--" ends the body, after the image parts
            // and then the field parts.
            dos.writeBytes(TWOHYPHENS + boundary + TWOHYPHENS);

            dos.flush();

            int res = conn.getResponseCode();
            if (res == 200) {
                is = conn.getInputStream();
                // Wraps the stream only when the server reports gzip or deflate, matching the
                // Accept-Encoding sent above; a missing or other encoding is read as is.
                String encoding = conn.getContentEncoding();
                if ("gzip".equalsIgnoreCase(encoding)) {
                    is = new GZIPInputStream(is);
                } else if ("deflate".equalsIgnoreCase(encoding)) {
                    is = new InflaterInputStream(is);
                }
                String content = inputStream2String(is);
                parseResult(response, content);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * 将InputStream转换成字符串
     *
     * @param is  InputStream
     * @return String
     *
     */
    private String inputStream2String(InputStream is) {
        // Reads to end of stream in 4 KB chunks and decodes the whole buffer as UTF-8 at once, so
        // a multi-byte character split across chunks stays intact. If reading fails, the exception
        // is only printed and "" is returned, which parseResult then reports as a parse error.
        if (is == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024 * 4];
        int len;
        try {
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            result.append(baos.toString("UTF-8"));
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
        return result.toString();
    }

    /**
     * json解析，获取服务器返回结果
     *
     * @param baseResponse  BaseResponse
     * @param content       String
     *
     */
    private void parseResult(BaseResponse baseResponse, String content) {
        try {
            // Any exception from here on lands in the catch and yields -2 with the
            // base_parse_data_exception text. Examples are content that is not JSON, a missing
            // resultCode, or a missing errorMsg on failure.
            JSONObject obj = new JSONObject(content);
            int result = obj.getInt("resultCode");
            switch (result) {
                case 0:
                    // On resultCode 0 the raw JSON text is kept for the caller to read further
                    // fields from.
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(0);
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    break;
                default:
                    // Any other resultCode, for example 3, becomes -2 with the server's errorMsg.
                    baseResponse.setRetCode(-2);
                    baseResponse.setRetInfo(obj.getString("errorMsg"));
                    break;
            }
        } catch (Exception e) {
            baseResponse.setRetCode(-2);
            baseResponse.setRetInfo(mContext.getString(R.string.base_parse_data_exception));
            e.printStackTrace();
        }
    }
}
