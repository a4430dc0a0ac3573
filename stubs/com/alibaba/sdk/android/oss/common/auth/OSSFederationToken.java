// Stand-in for the Aliyun OSS Android SDK (closed, not served): STS credentials and when they expire.
package com.alibaba.sdk.android.oss.common.auth;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class OSSFederationToken {
    private final String tempAK;
    private final String tempSK;
    private final String securityToken;
    private final long expiration;

    /** expiration: seconds since 1970 */
    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.tempAK = tempAK;
        this.tempSK = tempSK;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    /** expiration: ISO 8601 in UTC, as STS gives it ("2017-11-01T08:00:00Z") */
    public OSSFederationToken(String tempAK, String tempSK, String securityToken, String expiration) {
        this(tempAK, tempSK, securityToken, parse(expiration));
    }

    private static long parse(String expiration) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(expiration).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTempAK() {
        return tempAK;
    }

    public String getTempSK() {
        return tempSK;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
