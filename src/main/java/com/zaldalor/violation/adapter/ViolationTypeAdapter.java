/*
 * Shows a single-choice list of PeccancyType entries, each row with a selected or unselected icon
 * and the entry's name. Tapping a row marks only that entry as checked, clears all the others and
 * redraws the whole list. The choice lives in each entry's isChecked field, so the list's owner
 * can read it directly.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bidosatr.violation.R;
import com.zaldalor.violation.bean.PeccancyType;

import java.util.ArrayList;
import java.util.List;

public class ViolationTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int mAccidentType;
    private List<PeccancyType> mList;

    /**
     * Keeps the caller's list, or a new empty one for null. Because setData clears and refills
     * mList, it also changes the caller's list. Passing that same list to setData leaves it empty,
     * since it is cleared before it is read.
     */
    public ViolationTypeAdapter(Context context, List<PeccancyType> list) {
        mContext = context;
        mList = new ArrayList<>();
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.violation_type_item, null);// 如果用parent的inflate方法，则会自适应父容器
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PeccancyType peccancyType = mList.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (peccancyType.isChecked) {
            myViewHolder.mIvPeccancyType.setImageResource(R.drawable.violation_selected);
        } else {
            myViewHolder.mIvPeccancyType.setImageResource(R.drawable.violation_un_selected);
        }
        // The icon view carries the entry's id as its tag.
        myViewHolder.mIvPeccancyType.setTag(peccancyType.id);
        myViewHolder.mTvPeccancyType.setText(peccancyType.name);
        myViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time and decides which entry becomes
                // checked.
                setCheckedState(position);
            }
        });
    }

    /**
     * Sets isChecked true only at position and false everywhere else. Example with three entries
     * and a tap on row 1: the flags become false, true, false. A full notifyDataSetChanged then
     * redraws both the old and the new icon.
     */
    private void setCheckedState(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).isChecked = true;
            } else {
                mList.get(i).isChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<PeccancyType> peccancyTypes){
        mList.clear();
        if (peccancyTypes != null && peccancyTypes.size() > 0) {
            mList.addAll(peccancyTypes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public ImageView mIvPeccancyType;
        public TextView mTvPeccancyType;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            mIvPeccancyType = (ImageView) itemView.findViewById(R.id.iv_peccancy_type);
            mTvPeccancyType = (TextView) itemView.findViewById(R.id.tv_peccancy_type);
        }
    }


}
