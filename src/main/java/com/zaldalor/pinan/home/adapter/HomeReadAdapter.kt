/*
 * Multi-type list adapter for post items. init maps each item type to a layout and makes the
 * adapter its own child-click listener. convert hands each row to renderPost, which fills the
 * title, relative time, source, counters and first image, then registers the row's root view for
 * clicks. A click on that root reaches onItemChildClick, which sends an analytics event chosen by
 * position and opens the detail route with the post's id. The constructor is protected and the
 * adapter starts with null data.
 */
package com.zaldalor.pinan.home.adapter

import android.view.View
import android.widget.ImageView
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.utils.DateUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent

/**
 * Description:首页适配器
 */


class HomeReadAdapter protected constructor() : BaseMultiItemQuickAdapter<PostDetailBean, com.chad.library.adapter.base.BaseViewHolder>(null), BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Each item's itemType picks which of these two layouts its row is inflated from.
     */
    init {
        addItemType(PostDetailBean.BIG_IMAGE, com.zaldalor.pinan.R.layout.reader_recyle_item_2)
        addItemType(PostDetailBean.SMALL_IMAGE, com.zaldalor.pinan.R.layout.reader_recyle_item_1)
        onItemChildClickListener = this
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only positions 0 to 4 get an event code; rows further down keep the initial value.
        var code = ""
        when (position) {
            0 -> code = "1_10_1"
            1 -> code = "1_10_2"
            2 -> code = "1_10_3"
            3 -> code = "1_10_4"
            4 -> code = "1_10_5"
        }
        MobclickAgent.onEvent(mContext, code)
        // The clicked position indexes the adapter's data directly to get the post whose id is
        // passed on.
        val postDetailBean = data[position] as PostDetailBean
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/ReaderDetailActivity")
                .withInt("id", postDetailBean.id)
                .navigation()
    }

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: PostDetailBean) {
        renderPost(helper, item)
    }

    /**
     * Items whose itemType is 1 take the second branch and all others take the first. The branches
     * differ only in the source prefix and in which root view id is registered for clicks, so both
     * layouts must contain the same text and image ids.
     */
    protected fun renderPost(helper: com.chad.library.adapter.base.BaseViewHolder, item: PostDetailBean) {
        val mediaList = item.mediaList
        if (item.itemType != 1) {
            helper.setText(com.zaldalor.pinan.R.id.tv_title, item.title)
            // createTime must be non-null here. It is turned into a string and parsed with the
            // "yyyy-MM-dd HH:mm:ss" pattern in formatTime.
            helper.setText(com.zaldalor.pinan.R.id.tv_time, formatTime(item.createTime!! + ""))
            helper.setText(com.zaldalor.pinan.R.id.tv_from, "来自:" + item.source)
            // Without extend, the praise, comment and read views are not set on this bind.
            if (item.extend != null) {
                helper.setText(com.zaldalor.pinan.R.id.tv_praise, item.extend!!.praiseNum.toString() + "")
                helper.setText(com.zaldalor.pinan.R.id.tv_comment, item.extend!!.replyNum.toString() + "")
                helper.setText(com.zaldalor.pinan.R.id.tv_read, item.extend!!.readNum.toString() + "")
            }
            // Only the first media entry's url is loaded; a null or empty list skips image
            // loading.
            if (mediaList != null && !mediaList.isEmpty()) {
                Glide.with(mContext)
                        .load(mediaList[0].url)
                        .into(helper.getView<View>(com.zaldalor.pinan.R.id.iv_picture) as ImageView)
            }
            // Registering the root lets a tap anywhere on the row trigger onItemChildClick.
            helper.addOnClickListener(com.zaldalor.pinan.R.id.ll_read_small_root)
        } else {
            helper.setText(com.zaldalor.pinan.R.id.tv_title, item.title)
            helper.setText(com.zaldalor.pinan.R.id.tv_time, formatTime(item.createTime!! + ""))
            helper.setText(com.zaldalor.pinan.R.id.tv_from, "来自 " + item.source)
            if (item.extend != null) {
                helper.setText(com.zaldalor.pinan.R.id.tv_praise, item.extend!!.praiseNum.toString() + "")
                helper.setText(com.zaldalor.pinan.R.id.tv_comment, item.extend!!.replyNum.toString() + "")
                helper.setText(com.zaldalor.pinan.R.id.tv_read, item.extend!!.readNum.toString() + "")
            }
            if (mediaList != null && !mediaList.isEmpty()) {
                Glide.with(mContext)
                        .load(mediaList[0].url)
                        .into(helper.getView<View>(com.zaldalor.pinan.R.id.iv_picture) as ImageView)
            }
            helper.addOnClickListener(com.zaldalor.pinan.R.id.ll_read_big_root_2)
        }
    }

    /**
     * Delegates to DateUtils.getPassedTime, passing the adapter's context and the pattern used to
     * parse the time string.
     */
    private fun formatTime(time: String): String {
        return DateUtils.getPassedTime(mContext, time, "yyyy-MM-dd HH:mm:ss")
    }

}
