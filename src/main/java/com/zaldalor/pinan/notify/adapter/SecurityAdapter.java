/*
 * Binds security alarm messages to rows that show a passed time, a sensitivity label and an
 * address line. When a message has positive coordinates, the row also shows a static map thumbnail
 * built from a map-service URL. A tap on a row's root view routes through ARouter to the security
 * detail screen with that message. The list is filled either with real data or with demo data, and
 * the isDemo flag set at the same time decides whether every row shows the example marker.
 */
package com.zaldalor.pinan.notify.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.maplibrary.util.MapUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

public class SecurityAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Screen width in pixels, read again on each bind that has extra data; it sizes the map image.
     */
    private int mWidthPixels;
    /**
     * True after setDemoData and false after setData; convert reads it for every row.
     */
    private boolean isDemo = false;

    public SecurityAdapter() {
        super(R.layout.security_item_layout);
        // The adapter handles its own child clicks, which arrive in onItemChildClick for the views
        // registered in convert.
        setOnItemChildClickListener(this);
    }

    /**
     * 获取上一页的最后一个元素ID，如有没有上一页则返回0
     */
    public int getLastId() {
        List<NotifyBean> data = getData();
        // Guards against a null list as well as an empty one, and returns 0 in both cases.
        return (data != null && data.size() > 0) ? data.get(data.size() - 1).id : 0;
    }

    public void setData(List<NotifyBean> data) {
        setNewData(data);
        isDemo = false;
    }

    public void setDemoData(List<NotifyBean> data) {
        setNewData(data);
        isDemo = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyBean item) {

        String time = "";
        try {
            time = DateFormatUtils.getPassedTime1(mContext,
                    DateFormatUtils.stringToLong(item.alarmTime,
                            "yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.tv_time, time);
        NotifyBean.Extra extra = item.extra;
        if (extra != null) {

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            mWidthPixels = dm.widthPixels;
            // Only strictly positive longitude and latitude draw a map; zero or negative values
            // reset the image to the default icon and hide the overlay.
            if (extra.longitude > 0 && extra.latitude > 0) {
                LatLng desLatLng = Location.getLatLng(extra.longitude, extra.latitude);
                // The map is a third of the screen wide with a 1.8 width-to-height ratio: a 1080
                // px screen gives 360 by 200 px.
                int mapWidth = mWidthPixels / 3;

                int mapHeight = (int) (mapWidth / 1.8);

                String baiduUrl = MapUtils.generateBaiduMap(mapWidth,
                        mapHeight,
                        desLatLng.longitude, desLatLng.latitude, 15, "http://res.mapicons.example/icon/location_32_trans.png");

                // The built URL is stored on the bean itself, so the same object later handed to
                // the detail screen carries it.
                item.extra.imageUrl = baiduUrl;

                Glide.with(mContext)
                        .load(baiduUrl)
                        .thumbnail(0.5f)
                        .error(R.drawable.default_icon_1)
                        .placeholder(R.drawable.default_icon_1)
                        .into((ImageView) helper.getView(R.id.iv_map_location));

                helper.setVisible(R.id.iv_overlay, true);
            } else {
                // A recycled row may still hold an earlier map, so the image is reset even when
                // there is nothing to draw.
                clearMapImage(helper);
                helper.setVisible(R.id.iv_overlay, false);
            }

            String shakeLevel = "";
            // alarmParam 1 gives 特别敏感, 10 gives 不敏感, and any other value, including 0, falls back
            // to 敏感.
            switch (extra.alarmParam) {
                case 1:
                    shakeLevel = "特别敏感";
                    break;
                case 10:
                    shakeLevel = "不敏感";
                    break;
                default:
                    shakeLevel = "敏感";
                    break;
            }
            helper.setText(R.id.tv_shake_level, shakeLevel);
            // Without an address only the title is shown; appending "" makes a null title display
            // as the text null instead of passing null.
            if (TextUtils.isEmpty(item.extra.address)) {
                helper.setText(R.id.tv_address, item.title + "");
            } else {
                helper.setText(R.id.tv_address, mContext.getString(R.string.shake_address, item.extra.address, item.title));
            }

        } else {
            // With no extra data, each field that extra would fill is reset, so no stale content
            // from a recycled row remains.
            clearMapImage(helper);
            helper.setVisible(R.id.iv_overlay, false);
            helper.setText(R.id.tv_shake_level, "");
            helper.setText(R.id.tv_address, item.title + "");
        }
        // Registers ll_root for child clicks so that a tap reaches onItemChildClick.
        helper.addOnClickListener(R.id.ll_root);
        if (isDemo) {
            helper.setVisible(R.id.iv_example, true);
        } else {
            helper.setVisible(R.id.iv_example, false);
        }


    }

    private void clearMapImage(BaseViewHolder helper) {
        // Loading a null model cancels any pending map request on the view and shows the error
        // drawable, the same default icon used as the placeholder.
        Glide.with(mContext)
                .load((String) null)
                .error(R.drawable.default_icon_1)
                .placeholder(R.drawable.default_icon_1)
                .into((ImageView) helper.getView(R.id.iv_map_location));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getData directly, and a null entry at that position causes no
        // navigation.
        NotifyBean notifyBean = getData().get(position);
        if (notifyBean != null) {
            ARouter.getInstance()
                    .build("/main/SecurityDetailActivity")
                    .withObject("notify", notifyBean)
                    .navigation();
        }
    }
}
