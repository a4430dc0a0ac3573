/*
 * Declares a car detail page type that takes all of its behavior from CarModelImpl.
 */
package com.zaldalor.pinan.car.detail.page

import com.zaldalor.basemodule.service.CarModelImpl

class CarDetailPage : CarModelImpl()
