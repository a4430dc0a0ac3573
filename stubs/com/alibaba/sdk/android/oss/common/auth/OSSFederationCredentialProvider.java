// Stand-in for the Aliyun OSS Android SDK (closed, not served): credentials fetched by the app (STS),
// asked for again when the last ones expire.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
}
