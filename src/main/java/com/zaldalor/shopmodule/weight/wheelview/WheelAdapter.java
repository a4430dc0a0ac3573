package com.zaldalor.shopmodule.weight.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the wheel's item views by index plus a filler view for blank areas; convertView may be
 * reused, and registered observers are told when the data changes.
 */
public interface WheelAdapter {

    /**
     * 获取项目个数
     * @return the count of wheel items
     */
    int getItemCount();

    /**
     * 获得指定索引的数据项的视图
     * @param index    the item index
     * @param convertView reusable view
     * @param parent      the parent ViewGroup
     * @return the wheel item View
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * 获取空白区的视图。 滚轮将为需要填充的数据执行显示布局。
     * @param convertView the old View to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel empty view
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * 注册一个观察者数据变化。
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据集观测。
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
