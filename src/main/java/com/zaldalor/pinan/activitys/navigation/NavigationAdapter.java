/*
 * Drives a ListView of nearby areas, each row showing a bean's nameTop, an optional nameBottom and
 * a selection mark. Callers replace, append, prepend or remove beans through the data methods, and
 * each of them calls notifyDataSetChanged so the list redraws. addData also stores a search key,
 * and getView colours the first match of that key inside nameTop. Selection is kept on the beans
 * themselves: setSelectedItem flags at most one bean, getSelectedNearArea reads the first flagged
 * bean back, and getView shows or hides the mark from that flag.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    private final String TAG = "AreaAdapter";
    private Context mContext;
    /**
     * Search text that getView highlights; it stays empty, and so highlights nothing, until
     * addData sets it.
     */
    private String key = "";
    /**
     * Never null after construction. When the constructor gets a non-null list, this holds a
     * reference to the caller's own list, so the data methods below change that list too.
     */
    private List<NearAreaBean> mTestItems;
    /*
     * mContext 上下文对象
	 * mTestItems 当前List中所有数据
	 */

    public NavigationAdapter(Context context, List<NearAreaBean> testItems) {
        mContext = context;
        if (testItems == null) {
            mTestItems = new ArrayList<NearAreaBean>();
        } else {
            mTestItems = testItems;
        }
    }

    /**
     * @description 设置数据
     * @param testItems
     */
    public void setData(List<NearAreaBean> testItems) {
        // Passing the adapter's own list back in must not clear it first, or the addAll below
        // would copy from a list that had just been emptied.
        if (testItems == mTestItems) {
            notifyDataSetChanged();
            return;
        }
        mTestItems.clear();
        // A null or empty argument leaves the adapter with no rows.
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    /**
     * @description 获得数据
     * @return
     */
    public List<NearAreaBean> getData() {
        return mTestItems;
    }


    public void addData(List<NearAreaBean> testItems,String key) {
        // The key is replaced on every call, so highlighting always follows the most recent
        // search; testItems must be non-null, or the for-each throws NullPointerException.
        this.key = key;
        for (NearAreaBean myReplies:testItems) {
            mTestItems.add(myReplies);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mTestItems != null) {
            mTestItems.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * @description 增加一条数据
     * @param replie
     */
    public void addFirstData(NearAreaBean replie) {
        // Inserting at index 0 shifts every other row down by one.
        mTestItems.add(0,replie);
        notifyDataSetChanged();  //数据集变化后,通知adapter
    }

    public void deleteData(NearAreaBean replie){
        // remove(Object) matches by equals and removes only the first equal bean; the list is
        // redrawn even when nothing matched.
        if(mTestItems.indexOf(replie) != -1){
            mTestItems.remove(replie);
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int potion){
        if(mTestItems != null){
            // The incoming position is one-based: potion 1 flags index 0, and potion 0 or a value
            // past the end flags nothing, which clears every mark.
            potion=potion-1;
            for(int i = 0;i< mTestItems.size();i++){
                if(potion == i){
                    mTestItems.get(i).selected=true;
                }else {
                    mTestItems.get(i).selected = false;
                }
            }
        }
        notifyDataSetChanged();
    }
    //获取当前选中的位置
    public NearAreaBean getSelectedNearArea(){
        // Returns the first bean whose flag is set, or null when none is selected.
        for (NearAreaBean nearAreaBean : mTestItems) {
            if(nearAreaBean.selected == true){
                return nearAreaBean;
            }
        }
        return null;
    }


    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public NearAreaBean getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow a bean after rows are inserted or
        // removed.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //加载 ListView 的每一项 Item
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        //当 convertView 为空时，从布局文件中加载
        if (convertView == null) {
            // A new row inflates the layout once and caches its three views in the tag, so reused
            // rows skip findViewById.
            vh = new ViewHolder();
            // Inflating with a null parent means the row's root layout parameters are not applied
            // by the parent.
            convertView = inflater.inflate(R.layout.activity_navigation_near_area_item, null);
            vh.areaTop = (TextView) convertView.findViewById(R.id.tv_area_top);
            vh.areaBottom = (TextView) convertView.findViewById(R.id.tv_area_bottom);
            vh.iv_selected=(ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(vh);
        } else {
            //当 convertView 不空时，取出相应 Item 进行重用
            vh = (ViewHolder) convertView.getTag();
        }

        //获取当前位置的数据
        NearAreaBean ps = getItem(position);
        // The text is reset on every bind, which drops any highlight span left over from the bean
        // this recycled row showed before.
        vh.areaTop.setText(ps.nameTop);
        if (!TextUtils.isEmpty(ps.nameBottom)) {
            vh.areaBottom.setText(ps.nameBottom);
            vh.areaBottom.setVisibility(View.VISIBLE);
        } else {
            // The old nameBottom text is not cleared here, but the view is hidden, so it never
            // shows.
            vh.areaBottom.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty accepts a null key, and a null key skips highlighting.
        if(!TextUtils.isEmpty(key)){
            // A nameTop shorter than the key cannot contain it, so indexOf is skipped.
            if(ps.nameTop.length() >= key.length()){
                int star = ps.nameTop.indexOf(key);
                if(star >= 0){
                    // For nameTop "Central Park" and key "Park", star is 8 and the span covers
                    // indexes 8 up to 12, so only the matched word is drawn in the bg_blue colour;
                    // just the first occurrence is coloured.
                    SpannableStringBuilder builder = new SpannableStringBuilder(vh.areaTop.getText().toString());
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_blue));
                    // 使用greenSpan对象为builder中从索引star开始、长度为key的字符着色
                    builder.setSpan(greenSpan, star, star + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.areaTop.setText(builder);
                }
            }
        }
        // The mark follows the flag that setSelectedItem writes, so a recycled row never keeps the
        // previous bean's mark.
        if(ps.selected){
            vh.iv_selected.setVisibility(View.VISIBLE);
        }else {
            vh.iv_selected.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views between binds; it is stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        public ImageView iv_selected;
    }
}
