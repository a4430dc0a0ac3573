/*
 * Shows a device's album as a grid loaded in pages through MirrorAlbumPresenter2. Each onResume
 * reloads the current car from ApiCarDb before anything is requested. Methods a and b ask the
 * presenter for a full reload or for the page after the adapter's last item, both keyed by that
 * car's device code. The presenter answers through the AlbumView methods, which flatten each
 * MirrorAlbumBean's items into one list that replaces or extends the adapter's contents. Tapping
 * an item opens MirrorAlbumDetailActivity with the whole list and the tapped position.
 */
package com.zaldalor.pinan.device.capture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.capture.adapter.AlbumGridAdapter;
import com.zaldalor.pinan.device.capture.contract.MirrorAlbumContract;
import com.zaldalor.pinan.device.capture.bean.MirrorAlbumBean;
import com.zaldalor.pinan.device.capture.bean.MirrorAlbumItemBean;
import com.zaldalor.pinan.device.capture.presenter.MirrorAlbumPresenter2;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.view.headergrid.StickyGridHeadersGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MirrorAlbumActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener ,MirrorAlbumContract.AlbumView,d {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.gv_album)
    StickyGridHeadersGridView mGvAlbum;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msl_state_root)
    MultiStateFrameLayout mMslStateRoot;

    /**
     * Holds the flat item list the grid shows. b reads its last item id to page onward, and
     * onItemClick hands its list to the detail screen.
     */
    AlbumGridAdapter adapter;

    /**
     * Refreshed on every onResume, so loads after switching cars use the new device code.
     */
    private Car car;

    /**
     * requestCode, pageSize (3 groups per request) and listType are passed unchanged to every
     * loadAlbum call.
     */
    private final int requestCode = 0xCF;
    private final int pageSize = 3;
    private final String listType = "list";

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mirror_album;
    }

    /**
     * newPresenter delegates here, so a subclass overriding this factory still returns a
     * MirrorAlbumPresenter2, and the casts of getP() in a and b still hold.
     */
    protected MirrorAlbumPresenter2 buildPresenter(){
        return new MirrorAlbumPresenter2();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("相册");
    }

    @Override
    protected void initData() {
        // The adapter is attached before this activity registers with the refresh layout, so any
        // loaded result always has a grid to fill.
        adapter = new AlbumGridAdapter(mContext);
        mGvAlbum.setAdapter(adapter);
        mGvAlbum.setOnItemClickListener(this);
        mRefreshLayout.a(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // car is read before the refresh-layout call that follows, because both load methods call
        // car.getDeviceCode().
        car = ApiCarDb.getCar(mContext);
        mRefreshLayout.n();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showAlbumList(List<MirrorAlbumBean> list) {
        // Switches back from the empty state when a later reload returns data.
        if(!mMslStateRoot.isContentShowing()){
            mMslStateRoot.showContentView();
        }
        // Each MirrorAlbumBean holds a list of items. For example, groups of 2 and 3 items become
        // one list of 5 that replaces the adapter's items.
        List<MirrorAlbumItemBean> items = new ArrayList<>();
        for(MirrorAlbumBean bean : list){
            items.addAll(bean.getList());
        }
        adapter.setItems(items);
        mRefreshLayout.a(true);
    }

    @Override
    public void appendAlbumList(List<MirrorAlbumBean> list) {
        List<MirrorAlbumItemBean> items = new ArrayList<>();
        for(MirrorAlbumBean bean : list){
            items.addAll(bean.getList());
        }
        // Unlike showAlbumList, this adds to the existing items, so b's next request starts after
        // the last item appended here.
        adapter.addItems(items);
    }

    @Override
    public void showNoMoreData(boolean isEmpty) {
        mRefreshLayout.a(false);
        showToast("没有更多数据");
    }

    @Override
    public void showEmpty() {
        mMslStateRoot.showEmptyView();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.f(enabled);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mRefreshLayout.g(enabled);
    }

    // load the next page, continuing after the adapter's last item
    @Override
    public void b(h refreshLayout) {
        ((MirrorAlbumPresenter2)getP()).loadAlbum(mContext,requestCode,car.getDeviceCode(),adapter.getLastItemId(),pageSize,listType,false);
    }

    // reload from the start
    @Override
    public void a(h refreshLayout) {
        ((MirrorAlbumPresenter2)getP()).loadAlbum(mContext,requestCode,car.getDeviceCode(),"",pageSize,listType,true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast to Serializable succeeds only if the list from getItems is itself Serializable,
        // such as an ArrayList. Position indexes into this same list.
        List<MirrorAlbumItemBean> list = adapter.getItems();
        Intent intent = new Intent(this,MirrorAlbumDetailActivity.class);
        intent.putExtra("list",(Serializable) list);
        intent.putExtra("index",position);
        intent.putExtra("deviceCode",car.getDeviceCode());

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass handling runs, so results are not processed here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
