/*
 * Holds a date string and whether route data exists for it; toString prints both fields.
 */
package com.zaldalor.basemodule.bean.route

class RouteDateBean{
    var date: String? = null//日期
    var isHave: Boolean = false//true有，false无

    override fun toString(): String {
        return "RouteDateBean{" +
                "date='" + date + '\''.toString() +
                ", isHave=" + isHave +
                '}'.toString()
    }
}
