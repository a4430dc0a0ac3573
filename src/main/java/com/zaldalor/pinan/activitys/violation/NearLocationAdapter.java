/*
 * RecyclerView adapter that lists nearby areas, with a top and a bottom name line per row, using
 * the same item layout as AreaAdapter. setData swaps in the given list itself rather than copying
 * it, treats null as empty, and redraws every row.
 */
package com.zaldalor.pinan.activitys.violation;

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

public class NearLocationAdapter extends RecyclerView.Adapter<NearLocationAdapter.MyViewHolder> {
    private Context context;
    private List<NearAreaBean> list;

    public NearLocationAdapter(Context context, List<NearAreaBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setData(List<NearAreaBean> list) {

        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    /**
     * The item is inflated without a parent, so the layout parameters on its XML root are not
     * applied and the RecyclerView supplies defaults.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行View初始化
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_violation_near_area_item, null);
        MyViewHolder holder = new MyViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //进行数据加载
        NearAreaBean ps = list.get(position);
        // Only the two texts are bound; the layout's selection icon is never touched here.
        holder.areaTop.setText(ps.nameTop);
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
