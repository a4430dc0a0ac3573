/*
 * Memberless BaseModel subclass that IntegralTabPresenter uses as its model type.
 */
package com.zaldalor.pinan.mine.integral.task.model

import com.zaldalor.commonlibrary.presenter.BaseModel

class IntegralTaskBaseModel: BaseModel()
