/*
 * Persists the car through the shared DAO session and keeps at most one record. saveCar wipes the
 * table before inserting, so the first loaded row is the only one.
 */
package com.zaldalor.basemodule.dao

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.db.CarDao
import com.zaldalor.basemodule.db.DaoManager
import com.zaldalor.basemodule.db.DaoSession

/**
 * 车辆信息存储类
 */
class CarStore {

    private var carDao: CarDao?

    init {
        val daoSession: DaoSession = DaoManager.getInstance().daoSession!!
        carDao = daoSession.carDao
    }

    fun clearAll() {
        carDao?.deleteAll()
    }

    fun getFirstCar(): Car?{
        val cars = carDao?.loadAll()!!
        return if (!cars.isEmpty()) {
            cars[0]
        } else null
    }

    /** The stored car or a new empty one, as a property for the Kotlin callers. */
    val carOrNew: Car
        /**
         * Naming the getter carOrNew stops it from clashing on the JVM with the getCarOrNew()
         * function, whose name the default getter would duplicate.
         */
        @JvmName("carOrNew") get() = getCarOrNew()

    fun getCarOrNew(): Car{
        val cars = carDao?.loadAll()!!
        return if (!cars.isEmpty()) {
            cars[0]
        } else Car()
    }

    fun saveCar(car: Car?): Long{
        clearAll()
        // The table is already cleared here, so passing null leaves no car stored and returns -1.
        if(car != null){
            return carDao?.insertOrReplace(car)!!
        }

        return -1
    }
}
