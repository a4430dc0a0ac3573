/*
 * Lists parking-monitor alarms as NotifyBean rows showing time, location image, shake level and
 * address. The adapter is its own child-click listener and every bound row registers ll_root as a
 * clickable child, so tapping a row opens SecurityDetailActivity with the bean under "notify",
 * which that screen's injector parses back. showExample sets iv_example's visibility on each row
 * and becomes true once setNotifyList has been called.
 */
package com.zaldalor.pinan.mine.notify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 停车监控adapter
 */
public class SecurityAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder>
    implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Nothing here sets it back to false once setNotifyList has run.
     */
    private boolean showExample = false;

    public SecurityAdapter() {
        super(R.layout.security_item_layout);
        setOnItemChildClickListener(this);
    }

    public void setNotifyList(List<NotifyBean> notifyList){
        setNewData(notifyList);
        showExample = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyBean item) {
        bindItem(helper, item);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getData(); a null entry opens nothing.
        NotifyBean bean = (NotifyBean)getData().get(position);
        if(bean!=null){
            // withObject relies on ARouter's SerializationService to turn the bean into the string
            // that the detail screen parses back.
            ARouter.getInstance().build("/main/SecurityDetailActivity")
                    .withObject("notify", bean)
                    .navigation();
        }
    }

    protected void bindItem(BaseViewHolder helper, final NotifyBean item){
        // Reparses the alarm time and drops its seconds.
        String time = DateUtils.convertFormat(item.getAlarmTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_time, time);

        //添加用户位置图
        NotifyBean.Extra extra = item.getExtraObj();
        // The image loads even when extra is null, unlike the detail screen, which loads it only
        // with extraObj present.
        Glide.with(mContext).load(item.getAlarmImage())
                .error(R.drawable.ic_security_default_image)
                .placeholder(R.drawable.ic_security_default)
                .into((ImageView) helper.getView(R.id.iv_map_location));

        if (extra != null) {
            String shakeLevelValue = "";
            // Same mapping as the detail screen: 0, then 1 to 7, then 8 to 10; a value outside 0
            // to 10 leaves the label empty.
            switch(extra.alarmParam){
                case 0: shakeLevelValue = "关闭"; break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: shakeLevelValue = "灵敏"; break;
                case 8:
                case 9:
                case 10: shakeLevelValue = "标准"; break;
            }
            helper.setText(R.id.tv_shake_level, shakeLevelValue);
            // An empty or null address fills shake_address with "", so only the label's fixed text
            // shows.
            if (TextUtils.isEmpty(extra.address)){
                helper.setText(R.id.tv_address, mContext.getString(R.string.shake_address, ""));
            }
            else{
                helper.setText(R.id.tv_address, mContext.getString(R.string.shake_address, item.extraObj.address));
            }
        } else {
            // Both labels are reset because rows are recycled; without this a row would keep the
            // previous item's level and address.
            helper.setText(R.id.tv_shake_level, "");
            helper.setText(R.id.tv_address, mContext.getString(R.string.shake_address, ""));
        }
        // Makes taps on ll_root reach onItemChildClick.
        helper.addOnClickListener(R.id.ll_root);
        // Visibility is set in both branches for the same recycling reason.
        if(showExample){
            helper.setVisible(R.id.iv_example, true);
        }
        else{
            helper.setVisible(R.id.iv_example, false);
        }
    }


}
