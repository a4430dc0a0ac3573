/*
 * Keeps the driving licence in a single-row table. saveLicense clears everything before inserting,
 * and getFirstLicense returns that row or a fresh empty licence when none is stored, never null.
 */
package com.zaldalor.basemodule.dao

import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.basemodule.db.DaoManager
import com.zaldalor.basemodule.db.DaoSession
import com.zaldalor.basemodule.db.UserDriverLicenseDao

/**
 * 用户驾证存储类
 */
class UserDriverLicenseStore {

    private var licenseDao: UserDriverLicenseDao?

    init {
        val daoSession: DaoSession = DaoManager.getInstance().daoSession!!
        licenseDao = daoSession.userDriverLicenseDao
    }

    fun saveLicense(license: UserDriverLicense?): Long?{
        clearAll()
        // With null input the table stays empty after clearAll and -1 is returned.
        if(license != null){
            return licenseDao?.insertOrReplace(license)!!
        }

        return -1
    }

    fun clearAll(){
        licenseDao?.deleteAll()
    }

    fun getFirstLicense(): UserDriverLicense{
        val licenses = licenseDao?.loadAll()!!

        return if (!licenses.isEmpty()) {
            licenses[0]
        } else UserDriverLicense()
    }


}
