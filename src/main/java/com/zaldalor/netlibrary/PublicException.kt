/*
 * Exception carrying a numeric code and a message for request failures. A null message becomes
 * empty, and toString prints, for example, PublicException{code=404, msg='x'}.
 */
package com.zaldalor.netlibrary

/**
 *　@describe: 约定网络请求异常对象
 */
class PublicException : Exception {

    var code:Int = 0

    var msg:String = ""

    constructor()

    constructor(code:Int,msg:String?){
        this.code = code
        this.msg = msg ?:""
    }

    override fun toString(): String {
        return "PublicException{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                '}'.toString()
    }
}
