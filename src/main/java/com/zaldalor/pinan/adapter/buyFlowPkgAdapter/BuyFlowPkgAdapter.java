/*
 * Drives a RecyclerView of flow package rows of three kinds: titles, package grids and a footer.
 * The view type of each row is a layout resource id chosen by the factory, so onCreateViewHolder
 * inflates viewType directly and then asks the same factory for the matching holder. Each holder
 * fills itself from its Line in setDataView, and the PayListener given here reaches the content
 * rows.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.sensor.interfaces.PayListener;

import java.util.ArrayList;

public class BuyFlowPkgAdapter extends RecyclerView.Adapter<FlowPkgBaseHolder> {

    public ArrayList<Line> lineData;
    private Context context;
    private FlowpkgTypeFactory mFactory;
    public PayListener mPayListener;

    public BuyFlowPkgAdapter(Context context, ArrayList<Line> lineData,@NonNull PayListener payListener) {
        this.lineData = lineData;
        this.context = context;
        mPayListener = payListener;
        mFactory = new FlowPkgTypeFactoryImp();
    }

    @Override
    public FlowPkgBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id; for example R.layout.recycle_content_item is inflated and comes
        // back as a ContentViewHolder carrying mPayListener.
        return mFactory.createViewHolder(viewType, View.inflate(context, viewType, null),context,mPayListener);
    }


    @Override
    public void onBindViewHolder(FlowPkgBaseHolder holder, int position) {
        holder.setDataView(lineData.get(position),position,this);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the Line's own flags, so rows of one kind share recycled holders.
        return mFactory.getType(lineData.get(position));
    }

    @Override
    public int getItemCount() {
        return lineData.size() == 0 ? 0 : lineData.size();
    }
}
