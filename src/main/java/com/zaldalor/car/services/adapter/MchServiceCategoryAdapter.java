/*
 * Shows a vertical list of service category names with one highlighted row, and reports row taps
 * to a listener. The caller sets data with setCategories, which copies the entries into an
 * internal list, and moves the highlight with setSelectedPosition; both refresh the whole list.
 * Each bind stores the row's position in the item view's tag, and the holder's click listener
 * reads it back to tell the listener which row was tapped, so a row must be bound before its tap
 * can be reported.
 */
package com.zaldalor.car.services.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchServiceCategory;

import java.util.ArrayList;
import java.util.List;

public class MchServiceCategoryAdapter extends RecyclerView.Adapter<MchServiceCategoryAdapter.CategoryViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first category is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private final LayoutInflater inflater;
    private List<MchServiceCategory> categories;

    private OnItemClickListener listener;


    public MchServiceCategoryAdapter(Context context) {
        this.context = context;
        // The field has no initializer, so this always creates the backing list, which stays the
        // same object for the adapter's lifetime.
        if(categories == null){
            categories = new ArrayList<>();
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindCategory(holder,position);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setCategories(List<MchServiceCategory> categoryList) {
        // Clearing first means a null argument leaves an empty list instead of the previous data.
        categories.clear();
        if(categoryList!= null) {
            categories.addAll(categoryList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the number of services under the category at section, or 0 when its service list is
     * empty; section must be a valid index into the current categories.
     */
    public int getServiceCount(int section) {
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

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = inflater.inflate(R.layout.car_stores_service, parent, false);
        return new CategoryViewHolder(categoryView);
    }


    public void bindCategory(CategoryViewHolder holder, int position) {
        MchServiceCategory category = categories.get(position);
        // The tag is rewritten on every bind, so a recycled view always reports its current
        // position when clicked.
        holder.itemView.setTag(position);//保存位置，由于添加了事件监听
        // The selected row gets dark text on white; every other row gets grey text on a light grey
        // background.
        if(selectedPosition == position){
            holder.nameText.setTextColor(Color.parseColor("#FF333333"));
            holder.rootLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }else{
            holder.nameText.setTextColor(Color.parseColor("#FF666666"));
            holder.rootLayout.setBackgroundColor(Color.parseColor("#FFEFEFF4"));
        }
        holder.nameText.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        LinearLayout rootLayout;
        ImageView selectIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_service_name);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_service_root);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_service_select);

            // One listener per holder, set once at creation; it reads the position from the tag
            // instead of capturing it, so it stays correct after rebinding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Taps are dropped while no listener is set.
                    if(listener != null){
                        listener.onItemClick(v,position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        listener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void onItemClick(View v,int position);
    }
}
