/*
 * Product detail screen. initData sets up the image pager, a one-column spec list and a WebView,
 * then loadDetail fetches the goods by the id taken from the Intent. On a zero result code, the
 * response fills the text views, the pager and the GoodDetailManager cart, and the comma-separated
 * values of each category become GoodSpecAttr items. The same cart object is shared with
 * GoodSpecAdapter and later with OrderManager. The activity hears about cart changes in
 * goodSpecResult, which redraws the detail, the count and the spec list.
 */
package com.zaldalor.pinan.activitys.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.view.HackyViewPager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.GoodCategory;
import com.zaldalor.pinan.bean.market.GoodDetail;
import com.zaldalor.pinan.api.IncomeApi;
import com.zaldalor.pinan.net.http.response.market.GoodDetailResponse;
import com.zaldalor.pinan.manager.GoodDetailManager;
import com.zaldalor.pinan.manager.OrderManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品详情页面
 */
public class GoodDetailsActivity extends BaseMvpActivity implements GoodDetailManager.OnGoodSpecListener {

    @BindView(R.id.vp_route_list)
    public HackyViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.indicator)
    public CirclePageIndicator circleIndicator;
    @BindView(R.id.sv_root)
    ScrollView mScrollView;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slideDetailsLayout;
    @BindView(R.id.tv_good_name)
    TextView mGoodName;
    @BindView(R.id.tv_good_desc)
    TextView mGoodDesc;
    @BindView(R.id.tv_good_price_int)
    TextView mGoodPriceInt;
    @BindView(R.id.tv_good_price_float)
    TextView mGoodPriceFloat;
    @BindView(R.id.tv_express_charge)
    TextView mExpressCharge;
    @BindView(R.id.tv_sales_volume)
    TextView mSalesVolume;
    @BindView(R.id.rv_good_spec)
    RecyclerView mGoodSpecRv;
    @BindView(R.id.tv_count)
    TextView mCount;

    private GoodImagePagerAdapter pagerAdapter;
    private GoodSpecAdapter specAdapter;
    private WebView webView;
    /**
     * Same object as this, so anonymous classes and adapters can reach the activity without
     * qualifying this.
     */
    private GoodDetailsActivity activity = this;
    /**
     * Stays -1 when the Intent carries no goodsId extra, and that -1 is then sent to the request
     * as it is.
     */
    private int goodsId = -1;
    /**
     * One cart per screen, passed by reference to the spec adapter and to OrderManager, so changes
     * made through either show up here.
     */
    private GoodDetailManager cart = new GoodDetailManager();

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_good_details;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Registered before the detail loads, so every later cart change calls goodSpecResult.
        cart.setOnGoodSpecListener(this);
        mTitle.setText("商品详情");
        goodsId = getIntent().getIntExtra("goodsId", -1);
        pagerAdapter = new GoodImagePagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        viewpager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewpager);

        mGoodSpecRv.setHasFixedSize(true);
        // A span count of 1 gives a plain vertical list; with nested scrolling off, the list moves
        // with the outer layout instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        mGoodSpecRv.setLayoutManager(gridLayoutManager);
        mGoodSpecRv.setNestedScrollingEnabled(false);
        specAdapter = new GoodSpecAdapter(activity, new ArrayList<>(), cart);
        mGoodSpecRv.setAdapter(specAdapter);

        // The WebView is looked up by hand rather than bound, and it shows the goods' detail URL
        // with JavaScript and DOM storage on.
        webView = (WebView) findViewById(R.id.slidedetails_behind);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        // Starts the page at 5 percent scale; with wide viewport and overview mode also on, the
        // page is laid out to fit the view.
        webView.setInitialScale(5);
        webView.setWebViewClient(new WebViewClient() {
            // Loads each clicked link in this same WebView; returning true keeps the system from
            // handing the URL elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Turns on overview mode through an anonymous object, behind an API level 7 check.
        if (Build.VERSION.SDK_INT >= 7) {
            new Object() {
                public void setOverviewMode(boolean canZoom) {
                    settings.setLoadWithOverviewMode(canZoom);
                }
            }.setOverviewMode(true);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadDetail();
    }


    /**
     * Shows a loading dialog and requests the goods by goodsId; the dialog is hidden as soon as
     * any result arrives, before the code is checked.
     */
    private void loadDetail() {
        showLoading(getResources().getString(R.string.loading_good_details));
        IncomeApi.getGoodDetail(this, goodsId, new ResultCallback<GoodDetailResponse>() {
            @Override
            public void onResult(GoodDetailResponse detailResponse) {
                hideLoading();
                // Only code 0 fills the screen; any other code shows just the server message.
                if (detailResponse.getCode() == 0) {
                        showDetail(detailResponse.data);
                    //商品大图
                    pagerAdapter.setImages(detailResponse.data.images);
                    // The cart gets the goods before the spec items ask it cart.initSpec()
                    // below.
                    cart.setGoodDetail(detailResponse.data);
                    //转换成规格
                    if (detailResponse.data.categoryAttrs != null) {
                        // A new list holding the same GoodCategory objects, so the spec items
                        // attached below belong to the categories the adapter receives.
                        List<GoodCategory> categories = new ArrayList<>();
                        categories.addAll(detailResponse.data.categoryAttrs);
                        for(GoodCategory category : categories){
                            List<GoodSpecAttr> goodSpecAttrList = new ArrayList<>();
                            // Each comma-separated value becomes one item; for example, attrValues
                            // "red,blue" under category 3 yields two items, each with categoryId
                            // 3. An empty string still yields one item with an empty value.
                            for(String value : category.attrValues.split(",")){
                                GoodSpecAttr specItem = new GoodSpecAttr();
                                // The selected flags are read before cart.init() below;
                                // moving that call earlier changes these flags.
                                specItem.isSelected = cart.initSpec(value);
                                specItem.attrValue = value;
                                specItem.categoryId = category.categoryId;
                                goodSpecAttrList.add(specItem);
                            }
                            category.goodSpecAttrList = goodSpecAttrList;
                        }
                        cart.init();
                        specAdapter.setData(categories);
                    }

                }else{
                    showToast(""+detailResponse.getMessage());
                }
            }
        });

    }

    /**
     * A null name or desc shows as the text "null" because of the empty-string concatenation; each
     * call also reloads the detail URL.
     */
    private void showDetail(GoodDetail goodDetail) {
        mGoodName.setText("" + goodDetail.name);
        mGoodDesc.setText("" + goodDetail.desc);
        setPrice(goodDetail.price);
        // A freeFreight of 0 shows as free shipping, and any other value as not free.
        if (goodDetail.freeFreight == 0){
            mExpressCharge.setText("快递费：包邮");
        }else{
            mExpressCharge.setText("快递费：不包邮");
        }
        mSalesVolume.setText("月销量：582");
        webView.loadUrl(goodDetail.detailUrl);
    }

    /**
     * Splits the price into whole and decimal parts for two text views. Locale.US keeps the
     * separator a dot, so a finite price splits into two parts; for example, 12.5 formats as 12.50
     * and shows as 12 and .50.
     */
    private void setPrice(float price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String p = decimalFormat.format(price);
        String[] priceFormat = p.split("\\.");
        mGoodPriceInt.setText("" + priceFormat[0]);
        mGoodPriceFloat.setText("." + priceFormat[1]);
    }


    @OnClick
    public void subGood() {
        cart.subGood();
        mCount.setText("" + cart.getGoodCount());
    }

    /**
     * addGood may return a message; a null or empty one shows no toast, and the count is refreshed
     * in both cases.
     */
    @OnClick
    public void plusGood() {
        String msg = cart.addGood();
        if (!TextUtils.isEmpty(msg)){
            showToast(msg);
        }
        mCount.setText("" + cart.getGoodCount());
    }

    @OnClick
    public void buy() {
        // Stored before the check, so OrderManager holds this cart even when the specs are
        // incomplete.
        OrderManager.getOrderManager().setGoodDetailManager(cart);
        // When the specs are incomplete, slideDetailsLayout is opened, the WebView is set
        // unfocusable and a toast is posted; no screen is started.
        if (!cart.specIsTrue()) {//没有选够规格
            slideDetailsLayout.smoothOpen(true);
            webView.setFocusable(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请先选择规格");
                }
            });
        }else{
            // No extras are passed; the next screen has to take the cart from OrderManager.
            Intent intent = new Intent(activity, SubmitGoodOrderActivity.class);
            startActivity(intent);
        }
    }

    @OnClick
    public void close() {
        finish();
    }

    /**
     * Cart callback: redraws the name, price and web page from the cart's goods, then the count
     * and the spec selections.
     */
    @Override
    public void goodSpecResult() {
        showDetail(cart.getGoodDetail());
        mCount.setText(""+cart.getGoodCount());
        specAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
