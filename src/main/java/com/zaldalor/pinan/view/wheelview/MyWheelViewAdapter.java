package com.zaldalor.pinan.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *widget视图的适配器接口
 */
public interface MyWheelViewAdapter {

	
	/**
	 * 获取序号为<index>的元素的视图，一般为TextView
	 * @param index 元素的序号
	 * @param convertView 可选的可复用视图
	 * @param parent 父级视图
	 * @return 属于这个元素的视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取空的项
	 * @param convertView 可选的视图，用于判断是否可以回收，一般先判断convertView是否为空再判断是否可以回收
	 * @param parent 父级视图
	 * @return 空的视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册dataSetObserver，用于接收数据集变化的通知
	 * @param observer 这个观察者
	 * @see	#unregisterDataSetObserver
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销通过{@link #registerDataSetObserver}注册的dataSetObserver
	 * @param observer 这个观察者
	 * @see #registerDataSetObserver
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
	 * 获取wheelView可用元素的数量
	 * @return 可用元素的数量
	 */
	int getItemsCount();
}
