/*
 * Binds each Violation to a list row and opens a route with the record when a row is tapped.
 * convert sets the status icon, the points and fine text, the shortened time and the content. When
 * the record has coordinates, it builds a static map URL sized from the screen width and stores it
 * on the item, and Glide then loads that URL into the map view.
 */
package com.zaldalor.pinan.illegal.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegal.bean.Violation;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 违法查询adapter
 */
public class IllegalQueryItemAdapter extends BaseQuickAdapter<Violation, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private int mWidthPixels;//屏幕宽度
    private String mBaiduUrl;//百度静态地图url

    public IllegalQueryItemAdapter(int layoutResId) {
        super(R.layout.activity_illegal_query_list_item);
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Violation item) {
        // Only status 1 gets the blue icon; 0 or any other value falls through to the red one.
        if (item.status == 1) {//已处理
            helper.setImageResource(R.id.iv_time, R.drawable.ic_illega_blue_time);
        } else {//未处理
            helper.setImageResource(R.id.iv_time, R.drawable.ic_illega_red_time);
        }
        helper.setText(R.id.tv_fine_info, mContext.getString(R.string.illegal_fine_info, item.score, item.price));
        //2017-07-17 16:58:13 转化成 2017-07-17 16:58
        String timeFormat = DateFormatUtils.format(item.illegalTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_time, timeFormat);//对应时间
        helper.setText(R.id.tv_content, item.content);//违章内容
        //百度静态地图
        if (item.longitude > 0 && item.latitude > 0) {//如果有坐标
            //当前设备的宽度
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            mWidthPixels = displayMetrics.widthPixels;
            // The map is a third of the screen wide at a 1.8:1 ratio, so a 1080 px wide screen
            // gives 360 by 200 px; the int cast drops any fraction.
            int widthPixels = mWidthPixels / 3;
            int heightPixels = (int) (widthPixels / 1.8);//高
            mBaiduUrl = Utils.generateBaiduMap(widthPixels, heightPixels, item.longitude, item.latitude, 15,
                    "http://res.app.example/icon/location_32_trans.png");
            // Glide below reads addressimg, so it loads this URL; records without both a positive
            // longitude and a positive latitude keep whatever addressimg they already carry.
            item.addressimg = mBaiduUrl;//保存下百度静态地图图片url
        }
        Glide.with(mContext).load(item.addressimg).thumbnail(0.5f).into((ImageView) helper.getView(R.id.iv_map));
        helper.addOnClickListener(R.id.illegal_item_root);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by position in the adapter's current data, and the whole Violation
        // object is passed under the key data.
        Violation violation = getData().get(position);
        if(violation != null) {
            ARouter.getInstance()
                    .build("")
                    .withObject("data", violation)
                    .navigation();
        }
    }
}
