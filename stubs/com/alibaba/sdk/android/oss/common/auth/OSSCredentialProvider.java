// Stand-in for the Aliyun OSS Android SDK (closed, not served): where the client gets its credentials.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    /** null when no credentials can be had */
    OSSFederationToken getFederationToken();
}
