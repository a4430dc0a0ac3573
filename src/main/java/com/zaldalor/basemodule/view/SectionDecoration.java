/*
 * RecyclerView decoration that groups adjacent items by the name that OnGroupListener returns for
 * each adapter position. getItemOffsets reserves a header-height gap above the first item (or
 * first grid row) of each group and a divider gap above the other items. onDrawOver paints a
 * header band at each group start and keeps one pinned at the top for the first visible child,
 * pushing it up as its group's last row scrolls away. The first mHeaderCount positions are treated
 * as headers and get no group header or divider.
 */
package com.zaldalor.basemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * ======================
 * RecyclerView分组标题及分割线
 * ======================
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
	private int mDividerColor = Color.parseColor("#EFEFF4");
	private Paint mDividerPaint;
	private int mDividerHeight = 0;
	private int mGroupHeight = 0;
	private int mGroupColor = Color.parseColor("#EFEFF4");
	private Paint mGroupPaint;

	private TextPaint mTextPaint;
	private int mTextColor = Color.parseColor("#39383E");
	private int mTextSize;
	private int mTextMarginLeft;
	private int mHeaderCount = 0;
	private Context mContext;
	private OnGroupListener mGroupListener;

	public SectionDecoration(Context context, OnGroupListener listener) {
		mContext = context;
		mGroupListener = listener;
		init();
	}

	private void init() {
		mDividerPaint = new Paint();
		mDividerPaint.setColor(mDividerColor);
		// Divider and header heights are converted from dp to pixels once here; a divider height
		// of 0 turns dividers off.
		mDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());

		mGroupPaint = new Paint();
		mGroupPaint.setColor(mGroupColor);
		mGroupHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

		mTextPaint = new TextPaint();
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
		mTextMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		// Total adapter item count from the state, used to avoid a push-up check on the final
		// item.
		int itemCount = state.getItemCount();
		int childCount = parent.getChildCount();
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		for (int i = 0; i < childCount; i++) {
			View childView = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(childView);
			// The first visible child always gets a header even mid-group, and that gives the
			// sticky effect.
			if (isFirstInGroup(position) || isFirstInRecyclerView(position, i)) {
				// The header's bottom edge is never drawn above mGroupHeight, so while the group
				// start has scrolled off the band stays pinned at the top.
				int top = Math.max(mGroupHeight, childView.getTop() + parent.getPaddingTop());
				if (position + 1 < itemCount) {
					int bottom = childView.getBottom();
					int notFloatBottom = bottom;
					// When the group's last row has scrolled above the pinned header's bottom, the
					// header follows that row's bottom up. For example, with mGroupHeight 90 and a
					// row bottom at 60, the band is drawn from -30 to 60.
					if (isLastLineInGroup(parent, position) && bottom < top) {
						top = notFloatBottom;
					}
				}
				// Both the top and bottom arguments get the same value, because drawSection draws
				// the band upward from that edge by mGroupHeight.
				drawSection(c, position, left, top, right, top);
			} else {
				drawDivider(c, parent, childView, position, left, right);
			}
		}
	}

	/**
	 * 绘制分组标题
	 */
	private void drawSection(Canvas canvas, int position, int left, int top, int right, int bottom) {
		String group = getGroupName(position);
		// The band is painted even when there is no group name, which keeps the reserved gap
		// filled.
		canvas.drawRect(left, top - mGroupHeight, right, bottom, mGroupPaint);
		if (group == null) {
			return;
		}
		Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		// Centres the text vertically in the band. For example, with mGroupHeight 90, font top -40
		// and bottom 10 (height 50), the baseline is top - 20 - 10 = top - 30, so the glyphs span
		// top-70 to top-20 with 20 pixels of space on each side.
		float baseLine = top - (mGroupHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
		canvas.drawText(group, left + mTextMarginLeft, baseLine, mTextPaint);
	}

	/**
	 * 绘制item上方的分割线
	 */
	private void drawDivider(Canvas c, RecyclerView parent, View childView, int position, int left, int right) {
		if (mDividerHeight == 0) {
			return;
		}

		if (isHeader(position)) {
			return;
		}

		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			// In a grid, only rows after a group's first row get dividers, because first rows
			// already have the header gap above them.
			boolean isFirstLineInGroup = isFirstLineInGroup(position, ((GridLayoutManager) manager).getSpanCount());
			if (!isFirstLineInGroup) {//只有非第一行才绘制分割线
				float childBottom = childView.getTop() + parent.getPaddingTop();
				// Skips dividers inside the top mGroupHeight strip, where the pinned header is
				// drawn over them.
				if (childBottom < mGroupHeight) {
					return;
				}
				c.drawRect(left, childBottom - mDividerHeight, right, childBottom, mDividerPaint);
			}
		} else {
			float childTop = childView.getTop();
			if (childTop < mGroupHeight) {
				return;
			}
			c.drawRect(left, childTop - mDividerHeight, right, childTop, mDividerPaint);
		}
	}

	private boolean isHeader(int position) {
		return position < mHeaderCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view);
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			// A grid spaces every cell of a group's first row for the header, so a whole row lines
			// up, not only its first cell.
			if (isFirstLineInGroup(position, spanCount)) {
				outRect.top = mGroupHeight;
			} else {
				outRect.top = mDividerHeight;
			}
		} else {
			if (isFirstInGroup(position)) {
				outRect.top = mGroupHeight;
			} else {
				outRect.top = mDividerHeight;
			}
		}
	}

	/**
	 * 判断在recyclerView中的位置
	 */
	private boolean isFirstInRecyclerView(int position, int indexInScreen) {
		// True for the first child on screen unless that child is one of the header positions.
		return position >= mHeaderCount && indexInScreen == 0;
	}

	/**
	 * 判断该item是否在滑动组的第一行(用于GridView分区)
	 */
	private boolean isFirstLineInGroup(int position, int spanCount) {
		int result = position - mHeaderCount;
		if (result < 0) {
			return false;
		} else if (result == 0) {
			return true;
		} else if (position <= 0 || position - getFirstInGroup(position) < spanCount) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取某个分组中的第一个View的position(用于GridView)
	 */
	private int getFirstInGroup(int position) {
		// Walks back one position at a time until isFirstInGroup holds, so the cost grows with the
		// distance to the group start. If no group start is found it stops at 0.
		if (position <= 0) {
			return 0;
		} else if (isFirstInGroup(position)) {
			return position;
		} else {
			return getFirstInGroup(position - 1);
		}
	}

	/**
	 * 判断该View是否是GroupName的第一个View
	 */
	private boolean isFirstInGroup(int position) {
		int firstItemPosition = position - mHeaderCount;
		if (firstItemPosition < 0) {
			return false;
		} else if (firstItemPosition == 0) {
			return true;
		} else {
			String preGroupName = (position > 0) ? getGroupName(position - 1) : null;
			String currGroupName = getGroupName(position);
			if (currGroupName == null) {
				return false;
			}
			return !TextUtils.equals(preGroupName, currGroupName);
		}
	}

	private boolean isLastLineInGroup(RecyclerView parent, int position) {
		// Header positions count as a last line, which lets the pinned header be pushed off by
		// them.
		if (position - mHeaderCount < 0) {
			return true;
		}
		int spanIndex = 1;
		String currGroupName = getGroupName(position);
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			// Steps to the first cell of the next grid row. For example, with spanCount 3, group
			// start 5 and position 6, the offset is 1 and the step is 2, which reaches 8. In a
			// linear layout the step stays 1.
			spanIndex = spanCount - ((position - getFirstInGroup(position)) % spanCount);
		}
		String nextGroupName;
		int nextPosition = position + spanIndex;
		try {
			nextGroupName = getGroupName(nextPosition);
		} catch (Exception e) {
			// If the listener throws for the next position, for example past the end of the data,
			// the item is treated as not ending its group.
			nextGroupName = currGroupName;
		}
		// A null next name counts as the same group, so there is no push-up before an ungrouped
		// item.
		if (nextGroupName == null) {
			return false;
		}
		return !TextUtils.equals(currGroupName, nextGroupName);
	}

	/**
	 * 获取分组名称
	 */
	private String getGroupName(int position) {
		if (mGroupListener == null) {
			return null;
		} else {
			return mGroupListener.getGroupName(position);
		}
	}

	/**
	 * Positions below this count are excluded from grouping, headers and dividers.
	 */
	public void setHeaderCount(int count) {
		mHeaderCount = count;
	}

	/**
	 * Supplies the group name for an adapter position. Consecutive positions with equal names
	 * (compared with TextUtils.equals) form one group.
	 */
	public interface OnGroupListener {
		String getGroupName(int position);
	}
}
