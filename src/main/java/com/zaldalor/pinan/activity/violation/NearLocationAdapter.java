/*
 * Backs a RecyclerView with the same row layout as AreaAdapter, filling only each NearArea's top
 * and bottom names and leaving selection aside. setData swaps in the given list itself (null
 * becomes empty) and redraws all rows.
 */
package com.zaldalor.pinan.activity.violation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.NearArea;

import java.util.ArrayList;
import java.util.List;

public class NearLocationAdapter extends RecyclerView.Adapter<NearLocationAdapter.MyViewHolder> {

    private Context context;
    private List<NearArea> list = null;

    public NearLocationAdapter(Context context, List<NearArea> list){
        this.context = context;

        if(list!=null){
            // The caller's list object is kept, not copied, so later changes to it show after the
            // next notify.
            this.list = list;
        }else{
            this.list = new ArrayList<NearArea>();
        }
    }

    public void setData(List<NearArea> list){
        if(list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<NearArea>();
        }
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Attach the item layout and return as view holder
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_violation_near_area_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NearArea ps = list.get(position);
        holder.areaTop.setText(ps.nameTop);
        // The bottom text is always set and never hidden, so an empty nameBottom leaves a blank
        // line in the row.
        holder.areaBottom.setText(ps.nameBottom);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        public MyViewHolder(View itemView) {
            super(itemView);
            areaTop = (TextView) itemView.findViewById(R.id.tv_area_top);
            areaBottom = (TextView) itemView.findViewById(R.id.tv_area_bottom);
        }
    }
}
