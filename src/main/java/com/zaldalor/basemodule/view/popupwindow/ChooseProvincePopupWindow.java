/*
 * Full-screen popup with a grid of province names read from a string-array resource; tapping a
 * cell passes that name to the listener and closes the popup, and tapping the backdrop only closes
 * it. The constructor calls initView before initData, because initData attaches the adapter to the
 * grid that initView looks up. After setup the whole content view slides up from the bottom.
 */
package com.zaldalor.basemodule.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseProvincePopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private final View mPopupView;
    private onChooseProvinceResultListener mListener;
    private GridView mGvProvince;
    private ProvinceAdapter mAdapter;
    private RelativeLayout mMcslRoot;
    /**
     * The resource array copied into a growable ArrayList and handed to the adapter.
     */
    private List<String> mList;

    public interface onChooseProvinceResultListener {
        void onResult(String text);
    }

    public void setListener(onChooseProvinceResultListener listener) {
        this.mListener = listener;
    }

    public ChooseProvincePopupWindow(Context context) {
        super(context);
        mContext = context;
        mPopupView = LayoutInflater.from(mContext).inflate(R.layout.ppw_choose_province, null);
        //设置页面
        super.setContentView(mPopupView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        initView();
        initData();
        //添加动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.base_from_down_to_up);
        mPopupView.startAnimation(animation);
    }

    private void initData() {
        String[] province = mContext.getResources().getStringArray(R.array.province);
        //省份列表
        mList = new ArrayList<>();
        // Appends every array element in resource order; an empty array leaves an empty grid.
        Collections.addAll(mList, province);
        mAdapter = new ProvinceAdapter(mContext);
        mGvProvince.setAdapter(mAdapter);
        mGvProvince.setOnItemClickListener(this);
        mAdapter.replaceItems(mList);
    }

    private void initView() {
        mMcslRoot = (RelativeLayout) mPopupView.findViewById(R.id.rl_ppw_root);
        mGvProvince = (GridView) mPopupView.findViewById(R.id.gv_province);
        mMcslRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the backdrop root is wired to this handler; grid taps go through onItemClick.
        if (v.getId() == R.id.rl_ppw_root) {
            dismiss();
        }
    }

    /**
     * Reads the name by position from the adapter. With no listener the tap is ignored and the
     * popup stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String review = mAdapter.getItemAt(position);
        if (mListener != null) {
            mListener.onResult(review);
            dismiss();
        }

    }
}
