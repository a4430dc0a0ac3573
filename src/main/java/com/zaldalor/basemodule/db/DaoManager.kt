/*
 * Keeps one shared DaoManager, created lazily by the holder object; init must run first, opening a
 * writable database and storing the new session it creates.
 */
package com.zaldalor.basemodule.db

class DaoManager private constructor() {

    var daoSession: DaoSession? = null
        private set
    private var mDaoMaster: DaoMaster? = null


    fun init(helper: DaoMaster.OpenHelper) {
        mDaoMaster = DaoMaster(helper.writableDb)
        daoSession = mDaoMaster!!.newSession()
    }

    private object SingletonHolder {
        val instance = DaoManager()
    }

    companion object {
        fun getInstance(): DaoManager = SingletonHolder.instance
    }

}
