package com.zaldalor.commonlibrary.util;

/**
 * Same calls as event.EventBusUtils.
 */
public class EventBusUtils extends com.zaldalor.commonlibrary.event.EventBusUtils {
}
