// Stand-in for the Aliyun OSS Android SDK (closed, not served): a local failure (network, file, no token).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
