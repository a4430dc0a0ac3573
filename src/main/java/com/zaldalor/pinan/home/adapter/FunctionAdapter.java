/*
 * Adapter for one page of the home function grid: it shows the slice of FunctionItem entries it is
 * given and sets each cell's icon and label from resource ids. Every cell shares
 * FunctionConfig.clickListener, which tells cells apart by the label's tag, so bindItem must store
 * textRes there.
 */
package com.zaldalor.pinan.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter{
    /**
     * A subList slice handed in by FunctionPagerAdapter; with the current seven functions that is
     * 5 entries for the first page and 2 for the second.
     */
    private List<FunctionPagerAdapter.FunctionItem> items;
    private Context context;

    public FunctionAdapter(List<FunctionPagerAdapter.FunctionItem>data,Context context){
        this.items=data;
        this.context=context;
        Log.d("jdoe","data.size = "+data.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FunctionItemViewHolder) holder, position);
    }

    @NonNull
    public FunctionItemViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied here.
        View view = View.inflate(context, R.layout.home_function_item, null);
        return new FunctionItemViewHolder(view);
    }

    public void bindItem(@NonNull FunctionItemViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).imageRes);
        holder.label.setText(items.get(position).textRes);
        holder.label.setTag(items.get(position).textRes);//设置了View的标签，标签为textRes，这个标签是个Object对象
    }


    @Override
    public int getItemCount() {
        // Counts only this page's slice, not the whole function list.
        return items.size();
    }

    class FunctionItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public FunctionItemViewHolder(View view) {
            super(view);
            // The listener is static and shared, so a cell must be bound before its click is
            // handled.
            view.setOnClickListener(FunctionPagerAdapter.FunctionConfig.clickListener);
            this.icon=view.findViewById(R.id.iv_func_img);
            this.label=view.findViewById(R.id.tv_func_name);
        }
    }
}
