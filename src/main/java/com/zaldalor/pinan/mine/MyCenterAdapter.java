/*
 * Feeds the personal centre RecyclerView. Position 0 is the header view and position 1 the user
 * info view, both built outside and handed over whole. Each later position is one LineMineTopic
 * line from mData. The view type equals the position, so each row gets its own holder type. The
 * listener is told once when position 1 first binds and once when position 2 first binds.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.pinan.R;

import java.util.ArrayList;

public class MyCenterAdapter extends RecyclerView.Adapter<MyCenterBaseViewHolder> {
    private AddViewListener mListener;
    private Context mContext;
    /**
     * onCreateViewHolder reads mData.get(0) for position 2. Position 2 exists only when the list
     * is non-empty, because getItemCount returns 2 for an empty list.
     */
    public ArrayList<LineMineTopic> mData;
    public MyCenterHeardView mMyCenterHeardView;
    public MyCenterUserInfoView mMyCenterUserInfoView;
    private boolean isFirst;
    private boolean isSecondFirst;

    public MyCenterAdapter(Context context, ArrayList<LineMineTopic> data, AddViewListener listener,MyCenterHeardView myCenterHeardView,MyCenterUserInfoView myCenterUserInfoView) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
        // Missing header or user-info views are created here, so building the holders for
        // positions 0 and 1 never gets a null view.
        if(myCenterHeardView == null){
            myCenterHeardView = new MyCenterHeardView(context);
        }

        if(myCenterUserInfoView == null){
            myCenterUserInfoView = new MyCenterUserInfoView(context);
        }
        this.mMyCenterHeardView = myCenterHeardView;
        this.mMyCenterUserInfoView = myCenterUserInfoView;
    }

    @Override
    public MyCenterBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new MycenterHeadViewHolder(mMyCenterHeardView.takeRootView());
        } else if (viewType == 1) {
            return new MyCenterUserInfoViewHolder(mMyCenterUserInfoView.detachRootView());
        } else if(viewType ==2&&mData.get(0).getLength()==0){
            return new MyCenterEmptyItemViewHolder(View.inflate(mContext,R.layout.my_center_empty_item,null));
        }
        else {
            return new MyCenterTopicItemViewHolder(View.inflate(mContext, R.layout.my_center_topic_item, null));
        }


    }

    @Override
    public void onBindViewHolder(MyCenterBaseViewHolder holder, int position) {
        holder.setData(position, mData);
        if (position == 1) {
            // These flags make each callback fire at most once for the adapter's life, so
            // scrolling back and rebinding does not repeat it.
            if (!isFirst) {
                isFirst = true;
                mListener.addComplete(null);
            }
        }

        if (position == 2) {
            if (!isSecondFirst) {
                isSecondFirst = true;
                mListener.addSecondComplete(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the topic lines: three lines give 5 items, and no lines give
        // 2.
        if (mData.size() == 0) {
            return 2;
        } else {
            return mData.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type keeps the header, the user info and each line in separate
        // holder pools.
        return position;
    }
}
