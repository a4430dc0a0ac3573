/*
 * Feeds a ListView with nearby area entries, each shown as a top name and an optional bottom name,
 * with the current search keyword highlighted in the top name. Callers add results together with
 * the keyword that produced them, or clear the list. Both calls refresh the view. Rows reuse their
 * views through a tagged holder.
 */
package com.zaldalor.forum.adapter;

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
import com.zaldalor.forum.R;

import java.util.ArrayList;
import java.util.List;

public class NearAreaAdapter extends BaseAdapter {
    private final String tag = "AreaAdapter";

    private Context context;
    private List<NearAreaBean> areas;
    /**
     * Starts empty, so no highlight is drawn until addAreas supplies a keyword.
     */
    private String keyword = "";

    /**
     * A non-null list is kept and appended to directly, not copied. Null is replaced by an empty
     * list.
     */
    public NearAreaAdapter(Context context, List<NearAreaBean> areas) {
        this.context = context;
        if(areas == null){
            this.areas = new ArrayList<>();
        }else{
            this.areas = areas;
        }
    }

    /**
     * Appends the new results and replaces the highlight keyword for every row, including rows
     * added earlier.
     */
    public void addAreas(List<NearAreaBean> areas,String keyword) {
        this.keyword = keyword;
        for(NearAreaBean area : areas){
            this.areas.add(area);
        }
        notifyDataSetChanged();
    }

    public void clear(){
        if(this.areas != null){
            this.areas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    public NearAreaBean getArea(int i){
        return areas.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getArea(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the list is cleared or reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String nameTop;
        String nameBottom;
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is given, and its child views are
        // cached on the tag for reuse.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.forum_activity_violation_near_area_item, null);
            holder.topText = (TextView) view.findViewById(R.id.tv_area_top);
            holder.bottomText = (TextView) view.findViewById(R.id.tv_area_bottom);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        NearAreaBean area = NearAreaAdapter.this.getArea(i);
        nameTop = area.nameTop;
        nameBottom = area.nameBottom;
        // Setting plain text here also removes any highlight left from the row's previous use.
        holder.topText.setText(nameTop);
        if(!TextUtils.isEmpty(nameBottom)){
            holder.bottomText.setText(nameBottom);
            holder.bottomText.setVisibility(View.VISIBLE);
        }else{
            holder.bottomText.setVisibility(View.GONE);
        }

        // Highlight the first occurrence of the keyword in the top line
        if(!keyword.isEmpty() && area.nameTop.length() >= keyword.length()){
            int index = area.nameTop.indexOf(keyword);
            if(index >= 0){
                SpannableStringBuilder style = new SpannableStringBuilder(holder.topText.getText().toString());
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_color_4c81ca)),index,index+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.topText.setText(style);
            }
        }

        return view;
    }

    /**
     * Holds the row's views. selectedIcon is looked up but not changed in getView.
     */
    public class ViewHolder{
        public TextView topText;
        public TextView bottomText;
        public ImageView selectedIcon;
    }
}
