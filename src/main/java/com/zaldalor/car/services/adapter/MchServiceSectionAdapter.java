/*
 * Feeds service categories to a sectioned list: each category is a section whose header shows the
 * category name and whose rows show each service's name and optional description. setCategories
 * copies the given entries and refreshes; the base adapter then asks for section counts,
 * per-section counts and header and item views through the overrides here. Both view kinds reuse
 * convertView with a holder kept in its tag, so a view is inflated once and afterwards only its
 * text and visibility are reset.
 */
package com.zaldalor.car.services.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headerlist.SectionedBaseAdapter;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchServiceCategory;

import java.util.ArrayList;
import java.util.List;

public class MchServiceSectionAdapter extends SectionedBaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<MchServiceCategory> categories;

    public MchServiceSectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        categories = new ArrayList<>();
    }

    public void setCategories(List<MchServiceCategory> categoryList) {
        // categories is created in the constructor, so clearing is the usual branch; a null
        // argument leaves the adapter empty.
        if(categories!= null) {
            categories.clear();
        }else{
            categories = new ArrayList<>();
        }
        if(categoryList!= null) {
            categories.addAll(categoryList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // section indexes the categories and position indexes that category's service list; both
        // must be in range.
        return categories.get(section).getServiceList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are positions within a section, so rows in different sections share the same ids.
        return position;
    }

    @Override
    public int getSectionCount() {
        return categories!= null?categories.size():0;
    }

    @Override
    public int getCountForSection(int section) {
        int itemCount = 0;
        if(categories!= null){
            MchServiceCategory category = categories.get(section);
            List<MchServiceCategory.MchServiceItem> serviceItems = category.getServiceList();
            if(serviceItems.size()>0){
                itemCount = serviceItems.size();
            }
        }
        return itemCount;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // The service list holds MchServiceItem entries; the cast states that type for the binding
        // below.
        MchServiceCategory.MchServiceItem serviceItem = (MchServiceCategory.MchServiceItem)categories.get(section).getServiceList().get(position);
        if(convertView == null){
            // A new row is inflated once and its holder kept in the tag, so later binds skip the
            // view lookups.
            convertView = inflater.inflate(R.layout.car_stores_service_item,parent,false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(serviceItem.getName());
        // A missing description collapses its view with GONE so the row takes no extra height; a
        // recycled row is made visible again when its new item has one.
        if(TextUtils.isEmpty(serviceItem.getDesc())) {
            viewHolder.descText.setVisibility(View.GONE);
        }else{
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(serviceItem.getDesc());
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if(convertView == null){
            // Same reuse pattern as the item rows, with a separate header layout.
            convertView = inflater.inflate(R.layout.car_stores_service_item_header,parent,false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(categories.get(section).getName());
        return convertView;
    }

    class HeaderViewHolder{
        private TextView nameText;

        public HeaderViewHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.tv_stores_head_name);
        }
    }

    class ItemViewHolder{
        private TextView nameText;
        private TextView descText;

        public ItemViewHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.tv_service_item_name);
            descText = (TextView) itemView.findViewById(R.id.tv_service_item_desc);
        }
    }
}
