/*
 * Feeds a sticky-header grid of flow packages: the adapter's own list supplies both the rows and,
 * through each package's group id, the header a row belongs to. Rows and headers are inflated once
 * and then reused through view holders stored as view tags. setPackages replaces the whole list
 * and refreshes the grid.
 */
package com.zaldalor.pinan.device.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.flowmanage.FlowPkgBean;

import java.util.ArrayList;
import java.util.List;

public class FlowPackageAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * The adapter's own list is never reassigned, so callers' lists are copied in rather than
     * shared.
     */
    private List<FlowPkgBean> packages;
    private Context context;
    private LayoutInflater inflater;

    public FlowPackageAdapter(Context context) {
        this.context = context;
        packages = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    public void setPackages(List<FlowPkgBean> packages) {
        // Clearing first makes the call a full replacement; a null argument would throw in addAll
        // after the list was already emptied.
        this.packages.clear();
        this.packages.addAll(packages);
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        FlowPkgBean pkgBean = packages.get(position);
        return pkgBean.getGroupId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flow_pkg_list_header_item_view,parent,false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (HeaderHolder) convertView.getTag();
        }
        // The title is the name of the package at the given position, not a separate group name.
        holder.titleView.setText(packages.get(position).getName());
        return convertView;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return getPackage(position);
    }

    public FlowPkgBean getPackage(int position){
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setPackages calls.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ItemHolder holder;

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.flow_pkg_list_item_view, parent,false);
            holder = new ItemHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ItemHolder) contentView.getTag();
        }

        final FlowPkgBean bean = packages.get(position);
        // Flow is divided by 1024 twice with truncating long division, so 5,242,880 shows as 5M
        // and 1,048,575 shows as 0M.
        holder.flowView.setText(String.format("%sM", String.valueOf(bean.getFlow() / 1024L / 1024L)));
        holder.priceView.setText(String.format("%s元", String.valueOf(bean.getPrice())));
        // Only sale type 2 shows the sale tag; every other value hides it, which also resets the
        // tag on recycled rows.
        if (bean.getSaleType() == 2) {
            holder.saleTagView.setVisibility(View.VISIBLE);
        } else {
            holder.saleTagView.setVisibility(View.GONE);
        }
        return contentView;
    }

    private class ItemHolder {
        private TextView flowView;
        private TextView priceView;
        private ImageView saleTagView;
        private View itemView;

        public ItemHolder(View contentView) {
            itemView = contentView;
            flowView = (TextView) contentView.findViewById(R.id.tv_flow);
            priceView = (TextView) contentView.findViewById(R.id.tv_price);
            saleTagView = (ImageView) contentView.findViewById(R.id.img_sale_tag);
        }
    }

    private class HeaderHolder{
        private TextView titleView;
        private View itemView;

        public HeaderHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title_item);
        }
    }
}
