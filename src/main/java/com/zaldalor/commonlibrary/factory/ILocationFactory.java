/*
 * Declares a location contract to start and stop locating and to release its resources.
 */
package com.zaldalor.commonlibrary.factory;

/**
 * 定位基础接口
 *
 */

public interface ILocationFactory {

	void startLocation();
	void stopLocation();
	void destroy();
}
