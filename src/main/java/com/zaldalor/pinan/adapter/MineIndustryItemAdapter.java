/*
 * Shows Vocation items in a RecyclerView and puts a check mark on the one whose id equals the id
 * given to the constructor. Each bind writes the name, sets the check mark's visibility and stores
 * the item as a tag. If a listener is registered at that moment, the bind also attaches a click
 * handler that reports the row's id. Tapping only reports the id; the check mark stays wherever
 * the constructor id puts it.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Vocation;

import java.util.ArrayList;
import java.util.List;

public class MineIndustryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private List<Vocation> mItems;

    private int mIndustryId;


    private final int TYPE_NORMAL = 1; //普通布局

    public MineIndustryItemAdapter(Context context,List<Vocation> list,int industryId) {
        this.mContext = context;
        mIndustryId = industryId;
        // A null list becomes an empty one so getItemCount can read its size.
        if(list != null){
            mItems = list;
        }else{
            mItems = new ArrayList<Vocation>();
        }
    }

    /**
     * datas replaces the held list instead of being copied into it. It must not be null, because
     * getItemCount reads its size.
     */
    public void addDatas(List<Vocation> datas) {
        this.mItems = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // With a null parent, the inflated root gets no layout params from a parent, so the width
	    // and height set on the item layout's root are not applied.
	    View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_industry_list_item, null);
	    MyViewHolder viewHolder = new MyViewHolder(itemLayout);
	    return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        final Vocation item = mItems.get(position);
        myHolder.mIndustry.setText(item.name);
        Log.e("mush","aaaa");
        // INVISIBLE keeps the space the check mark takes in unchecked rows, which GONE would
        // remove.
        if(mIndustryId ==item.id){
            myHolder.mCheckImg.setVisibility(View.VISIBLE);
        }else{
            myHolder.mCheckImg.setVisibility(View.INVISIBLE);
        }
        // Stores the Vocation as the tag that onClick below casts back to read the id.
        myHolder.mRlRoot.setTag(item);

        // The handler is attached only if a listener is already set when the row binds.
        // setOnItemClickListener must therefore be called before rows are bound for those rows to
        // respond to taps.
        if (mOnItemClickListener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(myHolder.itemView, item.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the id from the view's tag; a view whose tag is not a Vocation would fail the
        // cast.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)((Vocation)v.getTag()).id);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView mIndustry;
        public ImageView mCheckImg;
        public RelativeLayout mRlRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_industry_item);
            mIndustry = (TextView) itemView.findViewById(R.id.tv_industry_text_mine_item);
            mCheckImg = (ImageView) itemView.findViewById(R.id.iv_industry_checked_mine_item);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the tapped row's view and its Vocation id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int industryId);
    }
}
