/*
 * Serializable holder for one version offer: the version code compared against downloaded APKs,
 * the force flag, the release notes and the APK download URL. toString prints all four fields.
 */
package com.zaldalor.pinan.version;

import java.io.Serializable;

public class VersionUpdate implements Serializable {
    /** 新版本号 */
    public int versionCode;
    /** 强制更新 */
    public int forceUpdate;
    /** 更新说明*/
    public String updateLog;
    /** 安装包下载地址 */
    public String appUrl;



    @Override
    public String toString() {
        return "VersionUpdate{" +
                "versionCode=" + versionCode +
                ", forceUpdate=" + forceUpdate +
                ", updateLog='" + updateLog + '\'' +
                ", appUrl='" + appUrl + '\'' +
                '}';
    }
}
