package com.zaldalor.basemodule.util

import android.os.Environment
import java.io.File

/**
 * 公共常量: 本地文件目录与页面间共享的状态
 */
object Constant {
    /** 应用在外部存储上的根目录 */
    val BASE_FILE_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "北斗即时判/"

    /** 拍照保存目录 */
    @JvmField
    val IMAGE_FILE_PATH = BASE_FILE_PATH + "images/"

    /** 系统相册目录, 调用方拼接 "Camera" 等子目录 */
    @JvmField
    val JISHIPAN_FILE_DCIM_URL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator

    /** MirrorIndexActivity 是否已销毁: 0 否, 1 是 */
    @JvmField
    var MirrorIndexActivity_ISDESRTOY = 0

    /** 操作弹窗对应的列表位置 */
    @JvmField
    var position = 0
}
