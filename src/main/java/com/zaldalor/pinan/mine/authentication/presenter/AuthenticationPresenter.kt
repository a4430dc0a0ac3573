/*
 * Loads the current user for the authentication screen and splits it into a driver-license part
 * and a car part for the view. createModel supplies the UserModel that BasePresenter uses as
 * model. loadUserInfo shows a loading indicator, fetches through that model bound to the view's
 * lifecycle, and passes each part or an error message to the view. It hides the indicator in
 * onComplete.
 */
package com.zaldalor.pinan.mine.authentication.presenter

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.mine.authentication.contract.AuthenticationContract
import com.zaldalor.pinan.mine.authentication.model.UserModel

class AuthenticationPresenter(view: AuthenticationContract.AuthenticationView) : BasePresenter<AuthenticationContract.AuthenticationView, UserModel>(view) {


    /**
     * 创建模型
     */
    override fun createModel(): UserModel {
        return UserModel()
    }

    fun loadUserInfo() {
        view.showLoading("加载中...")
        // The request is composed with bindToLifecycle before subscribing, so it is tied to the
        // view's lifecycle.
        model.fetchUser()
                .compose(view.bindToLifecycle<BaseResponse<User>>())
                .subscribe(object : BaseObserver<User>() {
                    override fun handleResult(response: BaseResponse<User>) {
                        if (response.isOk) {
                            // A response with isOk set is expected to carry data. A null data here
                            // would throw at the !! operator.
                            val user = response.data!!

                            // driver license
                            val driverLicense = user.driverLicense ?: UserDriverLicense()
                            // A missing license is replaced with an empty UserDriverLicense, so
                            // showDriverLicense never receives null. The car below is handled the
                            // same way.
                            view.showDriverLicense(driverLicense)

                            // car
                            val car = user.car ?: Car()
                            view.showCar(car)
                        } else {
                            // A failed response shows only response.msg and passes nothing to
                            // showDriverLicense or showCar.
                            view.showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()

                        // Hides the indicator shown at the start of loadUserInfo, after
                        // super.onComplete has run.
                        view.hideLoading()
                    }
                })
    }

}
