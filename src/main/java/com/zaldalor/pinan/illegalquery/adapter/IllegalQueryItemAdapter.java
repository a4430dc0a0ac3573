/*
 * Binds each violation record into a list row and sends the tapped record to a detail route.
 * convert passes every item to bindViolation, which sets the status icon, fine text, reformatted
 * time and content, and builds a static map address only when the record has positive coordinates.
 * The row root is registered for child clicks, and onItemChildClick looks the bean up by position
 * and passes it on under the key "data".
 */
package com.zaldalor.pinan.illegalquery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.a.a;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.maplibrary.utils.CoordinateConverter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegalquery.bean.ViolationBean;
import com.zaldalor.pinan.utils.DensityUtils;
import com.bumptech.glide.i;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IllegalQueryItemAdapter extends BaseQuickAdapter<ViolationBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public IllegalQueryItemAdapter() {
        // Every row is inflated from illegal_query_list_item.
        super(R.layout.illegal_query_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViolationBean item) {
        bindViolation(helper, item);
    }

    /**
     * 绑定处罚数据
     */
    protected void bindViolation(BaseViewHolder helper, ViolationBean item) {
        // Status 1 picks the red clock icon; any other value, including 0 or an unknown code,
        // falls back to blue.
        if(item.getStatus()==1){
            helper.setImageResource(R.id.iv_time, R.drawable.ic_illega_red_time);
        }else {
            helper.setImageResource(R.id.iv_time, R.drawable.ic_illega_blue_time);
        }
        ImageView ivMapImg = (ImageView) helper.getView(R.id.iv_map);
        //违章罚款信息
        helper.setText(R.id.tv_fine_info, mContext.getString(R.string.illegal_fine_info,
                item.getScore(), item.getPrice()));
        //违章时间
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getIllegalTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"));
        //违章内容
        helper.setText(R.id.tv_content, item.getContent());
        //违章地址
        //判断是否有经纬度
        String url = "";
        // A zero or negative value on either axis counts as no position, so the map keeps its
        // default image and the overlay is hidden.
        if (item.getLatitude() > 0 && item.getLongitude() > 0) {
            // The converted pair is read as latitude at index 0 and longitude at index 1, and the
            // call below passes index 1 first.
            double[] latLng = CoordinateConverter2.INSTANCE.convert(
                    item.getLatitude(), item.getLongitude());
            //地图图片宽为屏幕的三分之一, 宽高比1.8
            int imagePixelsWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            // Integer truncation, e.g. a 1080 px wide screen gives 360 wide by 200 high.
            int imagePixelsHeight = (int) (imagePixelsWidth / 1.8);
            url = DensityUtils.buildStaticMapUrl(imagePixelsWidth, imagePixelsHeight,
                    latLng[1], latLng[0], 15, "http://res.cdn.example/icon/location_32_trans.png");
            helper.setVisible(R.id.iv_overlay, true);
        } else {
            helper.setVisible(R.id.iv_overlay, false);
        }
        // Runs in both branches; when url is still empty the view relies on the default rectangle
        // resource given to the chain.
        i.b(mContext)
                .a(url)
                .a(R.mipmap.ic_default_global_rectangle)
                .b(R.mipmap.ic_default_global_rectangle)
                .a(ivMapImg);
        // Without this registration taps on the row root never reach onItemChildClick.
        helper.addOnClickListener(R.id.violation_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the click, so getData must still hold the list the row was bound
        // from.
        ViolationBean bean = getData().get(position);
        if (bean != null) {
            a.a()
                    .a("/main/IllegalDetailActivity")
                    .a("data", bean)
                    .j();
        }
    }
}
