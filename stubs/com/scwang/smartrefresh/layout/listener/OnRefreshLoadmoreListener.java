// Stand-in for SmartRefreshLayout 1.0's listener (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
