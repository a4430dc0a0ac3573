/*
 * Lists nearby areas, one row each, showing a top name and an optional second line that is hidden
 * when nameBottom is empty. A check mark appears when the area is selected. Taps on the row root
 * are reported through BaseQuickAdapter's child-click listener.
 */
package com.zaldalor.forum.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.forum.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocationListAdapter extends BaseQuickAdapter<NearAreaBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder viewHolder, NearAreaBean nearAreaBean) {
        bindItem( viewHolder,nearAreaBean );
    }

    public LocationListAdapter() {
        super( R.layout.forum_topic_area_item_layout );
    }


    protected void bindItem(BaseViewHolder viewHolder,NearAreaBean area){
        viewHolder.setText( R.id.tv_area_top,area.getNameTop() );
        TextView textView = (TextView)viewHolder.getView( R.id.tv_area_bottom );
        if(TextUtils.isEmpty( area.nameBottom )){
            textView.setVisibility( View.GONE );
        }else {
            textView.setVisibility( View.VISIBLE );
            textView.setText(area.getNameBottom());
        }
        if(area.isSelected()){
            viewHolder.setVisible( R.id.iv_selected,true );
        }else {
            viewHolder.setVisible( R.id.iv_selected,false );
        }
        viewHolder.addOnClickListener( R.id.rl_root );
    }

    //插入到列表第三个位置
    public void addArea(NearAreaBean newArea){
        // Index 2 needs at least two items already in the list; with fewer, List.add throws
        // IndexOutOfBoundsException. A full refresh then redraws every row, since all later rows
        // shift down by one.
        getData().add( 2,newArea );
        notifyDataSetChanged();
    }
}
