package com.zaldalor.commonlibrary.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载基础接口
 *
 */

public interface IImageLoaderFactory {
	/**
	 * 加载图片
	 * @param context 上下文
	 * @param url 图片的地址
	 * @param imageView 控件
	 */
	void displayImage(Context context, String url, ImageView imageView);

	/**
	 * 加载图片
	 * @param context 上下文
	 * @param url 图片的地址
	 * @param imageView 控件
	 */
	void displayImage(Context context, String url, ImageView imageView, Drawable loading, Drawable error);

	/**
	 * 加载图片
	 * @param context 上下文
	 * @param url 图片的地址
	 * @param imageView 控件
	 */
	void displayImage(Context context, String url, ImageView imageView, int loading, int error);

	void stopLocation();
	void destroy();
}
