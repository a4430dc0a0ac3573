/*
 * Lists the callbacks that the vehicle-choosing screens implement, one for each kind of result: a
 * message, an updated car, brand groups, series and types. Each screen fills in only the callbacks
 * it needs and leaves the rest empty.
 */
package com.zaldalor.pinan.car.update.contract

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean

class CarUpdateContract {

    interface View2 : MvpContract2.BaseView {

        fun showMessage(data: String)

        fun showCar(car: Car)

        fun showBrands(data: List<BrandGroupBean>)

        fun showSeries(data: List<VehicleSeriesBean>)

        fun showTypes(data: List<VehicleTypeBean>)
    }


}
