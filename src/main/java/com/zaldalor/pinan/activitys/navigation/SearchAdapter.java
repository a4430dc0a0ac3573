/*
 * Drives a ListView of search results made of nearby-area beans, colouring the search key inside
 * each nameTop. The data methods change the adapter's list and then call notifyDataSetChanged.
 * addData appends results and records the key that getView highlights, and the selection methods
 * keep a flag on each bean. Rows use the violation area layout and, unlike the navigation adapter,
 * getView does not touch the selection mark.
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

public class SearchAdapter extends BaseAdapter {

    private final String TAG = "AreaAdapter";
    private Context mContext;
    /**
     * Starts empty so getView can call isEmpty on it before any search has run.
     */
    private String key="";
    /**
     * Never null after construction; when the constructor receives a list, this is the caller's
     * own list object.
     */
    private List<NearAreaBean> mTestItems;
    /*
     * mContext 上下文对象
	 * mTestItems 当前List中所有数据
	 */

    public SearchAdapter(Context context, List<NearAreaBean> testItems) {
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
        // The existing list object is kept and refilled, so any reference obtained from getData
        // sees the new contents.
        mTestItems.clear();
        // Null or empty input leaves the adapter with no rows.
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
        // Each call replaces the key that getView highlights; testItems must not be null, or the
        // for-each throws NullPointerException.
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
        // The new bean becomes row 0 and every other row moves down one.
        mTestItems.add(0,replie);
        notifyDataSetChanged();  //数据集变化后,通知adapter
    }

    public void deleteData(NearAreaBean replie){
        // Matching uses equals, and only the first equal bean is removed; the view is notified
        // either way.
        if(mTestItems.indexOf(replie) != -1){
            mTestItems.remove(replie);
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int potion){
        if(mTestItems != null){
            // The argument is one-based: 1 selects index 0, while 0 or an out-of-range value
            // clears every flag.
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
        // Gives back the first flagged bean in list order, or null if none is flagged.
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
        // The id is the row position itself, not something stored in the bean.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //加载 ListView 的每一项 Item
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        //当 convertView 为空时，从布局文件中加载
        if (convertView == null) {
            // First use of a row: inflate it and cache its views in the tag, so recycled rows skip
            // lookups.
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_violation_near_area_item, null);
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
        // Plain text is set again on each bind, which removes a span left from the previous bean
        // on a recycled row.
        vh.areaTop.setText(ps.nameTop);
        if (!TextUtils.isEmpty(ps.nameBottom)) {
            vh.areaBottom.setText(ps.nameBottom);
            vh.areaBottom.setVisibility(View.VISIBLE);
        } else {
            // The hidden view keeps its old text, but the text is not visible.
            vh.areaBottom.setVisibility(View.GONE);
        }
        // isEmpty is called directly on key, so the key must be non-null here.
        if(!key.isEmpty()){
            if(ps.nameTop.length() >= key.length()){
                // Only the first occurrence is found; for nameTop "Central Park" and key "Park",
                // star is 8.
                int star = ps.nameTop.indexOf(key);
                if(star >= 0){
                    // The span runs from star to star plus the key length, 8 to 12 in the example,
                    // so just the matched text is drawn in bg_blue.
                    SpannableStringBuilder builder = new SpannableStringBuilder(vh.areaTop.getText().toString());
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_blue));
                    // 使用greenSpan对象为builder中从索引star开始、长度为key的字符着色
                    builder.setSpan(greenSpan, star, star + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.areaTop.setText(builder);
                }
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        /**
         * Looked up for every new row, but getView never shows or hides it.
         */
        public ImageView iv_selected;
    }
}
