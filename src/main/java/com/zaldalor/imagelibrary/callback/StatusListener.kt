/*
 * Callback pair for reporting free-text status updates and error messages.
 */
package com.zaldalor.imagelibrary.callback

/**
 * 增加状态的callback
 */
interface StatusListener {
    fun onStatus(status: String)
    fun onError(error: String)
}
