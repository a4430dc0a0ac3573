/*
 * Feeds a RecyclerView with nearby-area beans, showing nameTop and nameBottom in each row of the
 * violation area layout. Unlike the ListView adapters, setData swaps the list reference instead of
 * copying items, so later changes to the caller's list show up after the next notify.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 周边区域选择适配器
 */
public class NearLocationAdapter extends RecyclerView.Adapter<NearLocationAdapter.MyViewHolder> {

    private Context context;
    /**
     * Never null: both the constructor and setData fall back to an empty list.
     */
    private List<NearAreaBean> list;

    public NearLocationAdapter(Context context, List<NearAreaBean> list) {
        this.context = context;
        if(list!=null){
            this.list = list;
        }else{
            this.list=new ArrayList<>();
        }

    }

    public void setData(List<NearAreaBean> list) {
        if(list!=null){
            // The caller's list is kept by reference, not copied; a null argument empties the
            // view.
            this.list = list;
        }else{
            this.list=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            areaTop = (TextView) itemView.findViewById(R.id.tv_area_top);
            areaBottom = (TextView) itemView.findViewById(R.id.tv_area_bottom);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent does not apply the item root's layout
        // parameters.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_violation_near_area_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        NearAreaBean ps = list.get(position);
        holder.areaTop.setText(ps.nameTop);
        // nameBottom is set even when it is empty or null; this adapter has no visibility toggle
        // for it.
        holder.areaBottom.setText(ps.nameBottom);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
