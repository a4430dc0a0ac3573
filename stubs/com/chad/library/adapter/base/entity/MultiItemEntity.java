// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base.entity;

/** An item that names its own view type, for BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
