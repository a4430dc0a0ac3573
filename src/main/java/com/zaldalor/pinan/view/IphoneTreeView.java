/*
 * An ExpandableListView that draws a pinned group header over the top of the list and lets a tap
 * on that header expand or collapse its group. The adapter must also implement GroupStateAdapter.
 * The list asks it for a header state and for each group's expanded flag, and keeps that flag in
 * step with its own expand and collapse calls. On every layout and scroll, the first visible flat
 * position is unpacked into a group and child. updateHeader then places and fades the header, and
 * dispatchDraw paints it above the list rows.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * @Title: IphoneTreeView.java
 * @Description: 自定义 ExpandableListView
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	/**
	 * This is the list adapter itself, cast in setAdapter. onGroupClick and toggleGroup need it to
	 * be set.
	 */
	private GroupStateAdapter groupAdapter;
	/**
	 * adapter中组的状态记录
	 */
	public interface GroupStateAdapter {
		/**
		 * 0:GONE      1:VISIBLE      2:PUSHED
		 */
		public int getHeaderState(int groupPosition, int childPosition);
		public void configureHeader(View header, int groupPosition, int childPosition, int alpha);
		/**
		 * 0：收起 1：展开
		 */
		public int getGroupState(int groupPosition);
		public void setGroupState(int groupPosition, int state);
	}

	/**
	 * ExpandableListView头组件
	 */
	private View headerView;
	private int headerWidth;
	private int headerHeight;
	private float downX;
	private float downY;
	/**
	 * Set by updateHeader; it controls both header touch handling and header drawing.
	 */
	private boolean headerVisible;
	/**
	 * Starts at -1 so the first layout that reads a different state lays out the header.
	 */
	private int lastHeaderState = -1;

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public IphoneTreeView(Context context) {
		super(context);
		initListeners();
	}


	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		/**
		 * 将它的layout_width和layout_height按标准设置好
		 */
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		if(this.headerView != null) {
			/**
			 * 不显示边缘渐变
			 */
			this.setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * 注册滚动监听器与组点击监听器
	 */
	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * 展开与闭合
	 */
	private void toggleGroup() {

		// The pinned header always shows the group of the first visible row, so that is the group
		// a header tap toggles.
		long flatPos = getExpandableListPosition(getFirstVisiblePosition());

		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);

		if (groupAdapter.getGroupState(groupPosition) == 1) {
			this.collapseGroup(groupPosition);
			groupAdapter.setGroupState(groupPosition, 0);
		} else {
			this.expandGroup(groupPosition);
			groupAdapter.setGroupState(groupPosition, 1);
		}
		// Brings the toggled group to the top of the list.
		this.setSelectedGroup(groupPosition);
	}

	public boolean onTouchEvent(MotionEvent ev) {

		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();

				// A press inside the header area is consumed so the list row underneath does not
				// react.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}

				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				float upY = ev.getY();
				float offsetX = Math.abs(upX - downX);
				float offsetY = Math.abs(upY - downY);
				// It counts as a tap only if the release is inside the header and the finger moved
				// less than the header's size. For example, with a 480×60 header, a press at
				// (100,20) and a release at (110,40) move by 10 and 20, so the group toggles.
				if (upX <= headerWidth && upY <= headerHeight 
						&& offsetX <= headerWidth && offsetY <= headerHeight) {
					if (headerView != null) {
						toggleGroup();
					}
					return true;
				}
				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		groupAdapter = (GroupStateAdapter)adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {

		// Returning true stops the list's own expand or collapse. This method expands or collapses
		// itself and updates the adapter's flag to match.
		if (groupAdapter.getGroupState(groupPosition) == 0) {
			groupAdapter.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else if (groupAdapter.getGroupState(groupPosition) == 1) {
			groupAdapter.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}


	/*  测量并设置 headerView 的宽高
	 * */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is measured against the list's own specs. Its cached width and height drive
		// hit testing and header layout.
		if(headerView != null) {
			// 测量头视图大小
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			// 记录头视图的宽高
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// After the list lays out, the first visible row decides the header. Without an adapter
		// the state falls back to lastHeaderState, so the header layout block is skipped.
		super.onLayout(changed, left, top, right, bottom);

		// 1 获取 组 位置
		long flatPos = getExpandableListPosition(getFirstVisiblePosition());

		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);

		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);

		//2. 刷新 头布局
		int state = groupAdapter != null ? groupAdapter.getHeaderState(groupPosition, childPosition) : lastHeaderState;
		/** 2.1 判断状态 是否有改变 */
		if(headerView != null && groupAdapter != null && state != lastHeaderState){
			/** 2.2 更新上一次状态 */
			lastHeaderState = state;
			/** 2.3 更新头布局布局 */
			headerView.layout(0, 0 , headerWidth, headerHeight);
		}

		/**
		* 3、 判断头布局 是否显示 与改变 头布局的 位置与 半透明化
		* groupPosition： 第几组
		* childPosition：组下第几个元素
		* */
		updateHeader(groupPosition, childPosition);
	}

	/**
	 * 1、头布局 是否显示
	 * 2、修改头布局 内容
	 * 3、更改 位置  与  半透化
	 * */
	public void updateHeader(int groupPosition,int childPosition ){

		// 1, 获取 Adapter  与  头布局
		if(headerView != null && groupAdapter != null){
			// 2, 没有组时不处理
			if( ((ExpandableListAdapter) groupAdapter).getGroupCount() == 0){
				// With no groups, the header is hidden.
				headerVisible = false;
				return;
			}
			// 3, 修改头布局
			int state = groupAdapter.getHeaderState(groupPosition, childPosition);
			switch(state){
			case 0: // GONE
				headerVisible = false;
				break;
			case 1: // VISIBLE
				/**  头布局完全显示，不透明（255） */
				groupAdapter.configureHeader(headerView, groupPosition, childPosition, 255);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2: // PUSHED
				/**  首个可见子项的底部位置  */
				int dist = getChildAt(0).getBottom();
				/** 头布局的 高度 与  偏移量 */
				int headerHeight = headerView.getHeight(); 
				// When pushed, the bottom of the first visible row sets how far the header slides
				// up, and the fade follows the local header height. For example, with height 60
				// and a bottom of 45, top is -15 and alpha is 255*45/60 = 191.
				int top = 0;
				int alpha = 255;

				if (dist < headerHeight) {
					top = dist - headerHeight;
					alpha = 255 * (top + headerHeight) / headerHeight;
				}

				groupAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);

				// The header is laid out again only when its position changes, which saves work on
				// each scroll frame.
				if (headerView.getTop() != top) {
					headerView.layout(0, top, headerWidth, headerHeight + top);
				}
				headerVisible = true;
				break;
			}
		}
	}

	/**
	 * 绘制 头布局
	 * */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Because this runs after super.dispatchDraw, the header is painted on top of the list
			// rows.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		long flatPos = getExpandableListPosition(firstVisibleItem);
		int groupPosition  = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		// Logs the unpacked position on every scroll callback.
		Log.i("IphoneTreeView", "onScroll() flatPos = "+flatPos+",groupPosition = "+groupPosition+",childPosition = "+childPosition);
		/** 更新头布局显示 及 半透化 */
		updateHeader(groupPosition, childPosition);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


}
