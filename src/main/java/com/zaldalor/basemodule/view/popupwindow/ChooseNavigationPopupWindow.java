/*
 * Full-screen popup listing text choices in a vertical RecyclerView, starting with two fixed
 * entries and sliding up from the bottom when built. The constructor sets the window flags, then
 * calls findView to look up the views and wire the adapter, then initView to start the animation
 * and hook the backdrop; initView needs the views findView found, so that order must hold. Tapping
 * an item's child view reports its position to the listener and closes the popup, while cancel and
 * the backdrop only close it.
 */
package com.zaldalor.basemodule.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.adapter.SingleTextAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChooseNavigationPopupWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private Context mContext;
    private View mRootView = null;
    private OnItemClickListener mListener;
    private LinearLayout mPopupwindow;
    private RelativeLayout mRoot;
    private TextView mTvCancel;
    private RecyclerView mRvNavigation;
    private SingleTextAdapter mAdapter;
    /**
     * Default entries shown until a setData call replaces them; Arrays.asList makes this a
     * fixed-size list.
     */
    private List<String> mList = Arrays.asList("百度地图","高德地图");
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public ChooseNavigationPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.base_choose_navigation_pop_view, null);
        super.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        mContext = context;
        mRootView = view;
        this.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        findView();
        initView();
    }

    /**
     * Called only for child views the adapter registers for clicks; with no listener set, the tap
     * is ignored and the popup stays open.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(mListener != null){
            mListener.onItemClick(position);
            dismiss();
        }
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPopupwindow = (LinearLayout)mRootView.findViewById(R.id.ll_bottom_root);
        mRvNavigation = (RecyclerView) mRootView.findViewById(R.id.rv_navigation);
        mTvCancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mRvNavigation.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SingleTextAdapter();
        mRvNavigation.setAdapter(mAdapter);
        // Item taps reach this class as child clicks, so whole-row clicks are not handled here.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setNewData(mList);
    }

    /**
     * 设置数据
     */
    public void setData(List<String> list){
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
    }

    /**
     * Arrays.asList wraps the array as a fixed-size list backed by str, then hands it to the list
     * overload.
     */
    public void setData(String[] str){
        if (mAdapter != null) {
            List<String> list = Arrays.asList(str);
            setData(list);
        }
    }

    /**
     * Shows exactly one entry; Collections.singletonList gives an immutable one-item list.
     */
    public void setData(String text){
        if (mAdapter != null) {
            setData(Collections.singletonList(text));
        }
    }

    private void initView() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.base_from_down_to_up);
        mPopupwindow.startAnimation(animation);
        mRoot.setOnClickListener(this);
    }

    /**
     * Cancel and the backdrop root both close the popup without notifying the listener.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_cancel){
            dismiss();
        }else if(view.getId() ==  R.id.root){
            dismiss();
        }
    }
}
