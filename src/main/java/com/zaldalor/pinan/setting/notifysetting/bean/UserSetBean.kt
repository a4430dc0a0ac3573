/*
 * Holds one user's silence setting: an Int switch plus start and end time strings, which default
 * to 0 and empty.
 */
package com.zaldalor.pinan.setting.notifysetting.bean

class UserSetBean {
    var id: Long = 0
    var uid: Long = 0
    var silenceEnabled: Int = 0  //静音设置开关
    var silenceStart: String = ""  //静音设置开始时间
    var silenceEnd: String = ""  //静音设置结束时间

    /**
     * The output leaves out id and uid.
     */
    override fun toString(): String {
        return "UserSetBean{" +
                "silenceEnabled=" + silenceEnabled +
                ", silenceStart='" + silenceStart + '\''.toString() +
                ", silenceEnd='" + silenceEnd + '\''.toString() +
                '}'.toString()
    }
}
