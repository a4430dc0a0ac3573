/*
 * Shows the cached delivery addresses in a RecyclerView and reports edit, delete and select taps
 * to a listener. The adapter reads the very list held by ConsigneeCache, so the item count and
 * rows follow the cache once the RecyclerView is told to refresh. Each row is a swipeable layout.
 * bind fills in name, phone and address, marks the default entry and the entry whose id equals
 * selectedId, and wires the three click handlers to the bound position and bean.
 */
package com.zaldalor.shopmodule.consignee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.shopmodule.R;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.cache.ConsigneeCache;
import com.zaldalor.shopmodule.weight.SkidFrameLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ConsigneeAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnConsigneeActionListener listener;
    private List<ConsigneeBean> consignees;
    /**
     * This stays -1 until setSelectedId is called; each row compares it with its bean's id to
     * decide whether to show the check icon.
     */
    private int selectedId = -1;

    public ConsigneeAdapter(Context context,OnConsigneeActionListener listener) {
        this.context = context;
        // The list is shared with the cache rather than copied, so edits made through
        // ConsigneeCache show up here.
        consignees = ConsigneeCache.getInstance().getConsignees();
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemView(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because createItemView builds only ConsigneeViewHolder rows.
        bindViewHolder((ConsigneeViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return consignees.size();
    }

    @NonNull
    public ConsigneeViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it has no RecyclerView layout params until bind
        // sets them.
        View itemView = View.inflate(context, R.layout.consignee_list_item_layout,null);
        return new ConsigneeViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull ConsigneeViewHolder holder, final int position) {
        final ConsigneeBean consignee = consignees.get(position);
        holder.bind(position, consignee);
    }

    public class ConsigneeViewHolder extends RecyclerView.ViewHolder {
        private SkidFrameLayout itemLayout;
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        private ImageView editButton;
        private ImageView deleteButton;
        private ImageView defaultIcon;
        private ImageView selectedIcon;
        private View infoRoot;
        public ConsigneeViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be the swipe layout, since it is cast to
            // SkidFrameLayout.
            itemLayout = (SkidFrameLayout) itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_address_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_address_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address_str);
            editButton = (ImageView) itemView.findViewById(R.id.tv_edit);
            deleteButton = (ImageView) itemView.findViewById(R.id.tv_address_delete);
            defaultIcon = (ImageView) itemView.findViewById(R.id.iv_default);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            infoRoot = itemView.findViewById(R.id.cl_info_root);
        }

        public void bind(final int position, final ConsigneeBean consignee) {
            // A new full-width, 80 dp tall params object is made on each bind, giving the
            // parentless inflated row its size.
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(80.0f));
            if (consignee.getId() == selectedId) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }

            itemLayout.setLayoutParams(lp);
            nameView.setText(consignee.getName());
            phoneView.setText(consignee.getPhone());
            // District and street address are joined with no separator between them.
            addressView.setText(consignee.getDistrict() + consignee.getAddress());
            // INVISIBLE keeps the icon's space on non-default rows, while the selected icon above
            // uses GONE and frees its space.
            defaultIcon.setVisibility(consignee.getIsDefault() == 1 ? View.VISIBLE : View.INVISIBLE);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("dbg","-------------edit click--------------");
                    if (null != listener) {
                        // The position passed here is the one captured when the row was bound.
                        listener.onEdit(position, consignee);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("dbg","----------delete click------------");
                    if (null != listener) {
                        listener.onDelete(consignee);
                        // resetOffset is called on the swipe layout only after the listener has
                        // handled the delete.
                        itemLayout.resetOffset();
                    }
                }
            });

            infoRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("dbg","------------select click-------------");
                    if (null != listener) {
                        listener.onSelect(position, consignee);
                    }
                }
            });
        }
    }

    /**
     * When no listener is set, every click handler checks for null and ignores the tap.
     */
    public interface OnConsigneeActionListener {
        void onEdit(int position, ConsigneeBean consignee);

        void onDelete(ConsigneeBean consignee);

        void onSelect(int position, ConsigneeBean consignee);
    }
}
