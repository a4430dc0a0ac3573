/*
 * Keeps at most one WeChat user record. saveWXUser clears the table first, then inserts the given
 * user and returns insertOrReplace's result, or returns -1 for null with the table left empty.
 */
package com.zaldalor.basemodule.dao

import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.db.DaoManager
import com.zaldalor.basemodule.db.DaoSession
import com.zaldalor.basemodule.db.WXUserDao

/**
 * 微信用户信息存储类
 */
class WXUserStore {
    private var wxUserDao: WXUserDao?

    init {
        val daoSession: DaoSession = DaoManager.getInstance().daoSession!!
        wxUserDao = daoSession.wxUserDao
    }

    fun clearAll(){
        wxUserDao?.deleteAll()
    }

    fun saveWXUser(user: WXUser?): Long{
        clearAll()
        if(user != null){
            return wxUserDao?.insertOrReplace(user)!!
        }

        return -1
    }
}
