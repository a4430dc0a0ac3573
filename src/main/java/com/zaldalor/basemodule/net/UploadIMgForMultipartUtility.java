package com.zaldalor.basemodule.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * multipart/form-data POST over HttpURLConnection: form fields and files, then finish() reads the
 * reply.
 */
public class UploadIMgForMultipartUtility {
    private static final String LINE_END = "\r\n";
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final DataOutputStream out;

    public UploadIMgForMultipartUtility(URL url, int timeout) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        out = new DataOutputStream(connection.getOutputStream());
    }

    public void addFormField(String name, String value) throws IOException {
        out.write(("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                + value + LINE_END).getBytes("UTF-8"));
    }

    /**
     * maxCount is taken for the callers' signature (they pass 0); the file is sent whole.
     */
    public void addFilePart(String fieldName, File uploadFile, int maxCount) throws IOException {
        out.write(("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END
                + "Content-Type: " + HttpURLConnection.guessContentTypeFromName(uploadFile.getName()) + LINE_END + LINE_END).getBytes("UTF-8"));
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        out.write(LINE_END.getBytes());
    }

    /**
     * Ends the request and returns the reply body; a status other than 200 throws IOException.
     */
    public byte[] finish() throws IOException {
        out.write(("--" + boundary + "--" + LINE_END).getBytes());
        out.close();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
