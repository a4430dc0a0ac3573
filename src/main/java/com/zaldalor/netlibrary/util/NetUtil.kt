/*
 * Reads device and app information for network requests: the app version name, the IMEI and a
 * persisted app identifier. getUUID depends on getDeviceId, and on PreferenceUtils2 for caching.
 * Each method returns an empty string for a null context instead of failing.
 */
package com.zaldalor.netlibrary.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import java.util.UUID

/**
 *　@describe : 网络框架相关工具类
 */
object NetUtil {

    /**
     * 获取当前应用的版本号
     */
    fun getVersionName(context: Context?): String {
        if (context == null) {
            return ""
        }
        val pm = context.packageManager
        var versionName = ""
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            // A missing package and a null versionName both produce an empty string.
            versionName = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    /**
     * 获取app唯一标识
     *
     * 优先读取本地缓存；没有缓存时把设备指纹、Serial、AndroidId和IMEI（获取不到时用随机码）拼接，
     * 由拼接内容生成UUID并保存到本地
     */
    @SuppressLint("HardwareIds")
    fun getUUID(context: Context?): String {
        if (context == null) {
            return ""
        }
        // A cached id is returned as it is, so the value stays the same across calls and restarts
        // for as long as the preference survives.
        var uuid_id = PreferenceUtils2.getString("support_sp_key_uuid", "")
        if (!TextUtils.isEmpty(uuid_id)) {
            return uuid_id
        }
        //获取设备的相关信息
        val mBuilder = StringBuilder(Build.FINGERPRINT)
        //拼接生成设备的Serial号
        mBuilder.append(Build.SERIAL)
        //拼接生成设备的AndroidId
        mBuilder.append(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        //拼接设备的IMEI号
        val IMEI = getDeviceId(context)
        if (IMEI === "") {
            //生产一个随机码值
            mBuilder.append(UUID.randomUUID().toString())
        } else {
            //拼接设备的IMEI号
            mBuilder.append(IMEI)
        }
        // 由拼接内容的字节生成UUID
        val deviceInfoBytes = mBuilder.toString().toByteArray()
        // nameUUIDFromBytes gives a name-based UUID, so identical input yields the same id. When
        // no IMEI is available, the random part makes the id differ on each generation, which is
        // why it is saved below.
        uuid_id = UUID.nameUUIDFromBytes(deviceInfoBytes).toString()
        //保存到本地
        PreferenceUtils2.putString("support_sp_key_uuid", uuid_id)
        return uuid_id
    }

    /**
     * 获取当前设备的IMEI值
     *
     * 需要添加权限<uses-permission android:name="android.permission.READ_PHONE_STATE"></uses-permission>
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context?): String {
        if (context == null) {
            return ""
        }
        try {
            // Without READ_PHONE_STATE, reading deviceId throws SecurityException. The exception
            // is logged and the method returns an empty string.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (tm.deviceId != null)
                return tm.deviceId
        } catch (e: SecurityException) {
            e.printStackTrace()
            Log.i("NetUtil", "获取[" + Manifest.permission.READ_PHONE_STATE + "]权限失败")
        }

        return ""
    }
}
