package com.zaldalor.pinan.activitys.market.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of another RecyclerView adapter with header views above them and one footer view
 * (loading, retry) below; the wrapped adapter's changes show through.
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = -1000;
    private final T adapter;
    private final List<View> headers = new ArrayList<>();
    private View footer;
    /** Each footer view gets its own view type, so a holder of a removed footer is not reused for the next. */
    private int footerType = -2000;

    public HeaderFooterAdapter(T adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footer = view;
        footerType--;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        footer = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position >= headers.size() + adapter.getItemCount()) {
            return footerType;
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) {
            };
        }
        if (footer != null && viewType == footerType) {
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - headers.size();
        if (index >= 0 && index < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, index);
        }
    }
}
