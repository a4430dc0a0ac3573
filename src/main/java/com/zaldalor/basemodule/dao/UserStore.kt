/*
 * Stores one user record. saveUser replaces the whole table, while updateUser changes an existing
 * row in place, and both lookups fall back to a new empty User instead of null.
 */
package com.zaldalor.basemodule.dao

import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.db.DaoManager
import com.zaldalor.basemodule.db.DaoSession
import com.zaldalor.basemodule.db.UserDao

/**
 * 用户信息存储类
 */
class UserStore {

    private var userDao: UserDao?

    init {
        val daoSession: DaoSession = DaoManager.getInstance().daoSession!!
        userDao = daoSession.userDao
    }

    fun clearAll(){
        userDao?.deleteAll()
    }

    fun updateUser(user: User?){
        if (user != null) {
            // Unlike saveUser, this does not clear the table first; null input is simply ignored.
            userDao?.update(user)
        }
    }

    fun getUserById(id: Long): User {
        return userDao?.queryBuilder()?.where(UserDao.Properties.Id.eq(id))?.unique()?: User()
    }

    fun getFirstUser(): User {
        val users = userDao?.loadAll()!!

        return if (!users.isEmpty()) {
            users[0]
        } else User()
    }

    fun saveUser(user: User?): Long{
        clearAll()
        if(user != null){
            return userDao?.insertOrReplace(user)!!
        }

        return -1
    }

}
