/*
 * Pager adapter that shows one device file per page, with its image, location and time. setItems
 * replaces the contents and removeItemById deletes one entry. getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild every page.
 */
package com.zaldalor.pinan.device.capture.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaldalor.pinan.R
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean
import com.bumptech.glide.Glide

class DeviceAlbumAdapter(private val mContext: Context) : PagerAdapter() {
    private var items: MutableList<DeviceFileBean> = mutableListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    fun setItems(list: List<DeviceFileBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy, so it reflects later setItems and
     * removeItemById calls.
     */
    fun getItems(): List<DeviceFileBean> {
        return items
    }

    fun removeItemById(id: Long) {
        // Only the first matching id is removed. Breaking right after the removal keeps the
        // iterator from being advanced over the modified list. The pager is notified even when
        // nothing matched.
        for (item in items) {
            if (item.id == id) {
                items.remove(item)
                break
            }
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return obj === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = inflater.inflate(R.layout.device_album_viewpager_item_layout, container, false)
        val ivImage = view.findViewById<ImageView>(R.id.pv_image)
        val tvLocation = view.findViewById<TextView>(R.id.tv_location)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // A null or empty location shows fixed placeholder text, and alarmTime is shown
        // unformatted.
        tvLocation.text = if (TextUtils.isEmpty(item.location)) "未知位置" else item.location
        tvTime.text = item.alarmTime
        Glide.with(mContext).load(item.url).into(ivImage)
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
