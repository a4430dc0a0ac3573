package com.zaldalor.pinan.about;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.AbsActivity;
import com.zaldalor.pinan.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 用户协议: the protocol page in a WebView (from AboutActivity and the login screens).
 */
@Route(path = "/main/ProtocolActivity")
public class ProtocolActivity extends AbsActivity {

    @BindView(R.id.Webkit_view)
    WebView browser;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mTitle.setText(getPageTitle());
    }

    @Override
    protected void initData() {
        browser.loadUrl(getPageUrl());
    }

    protected String getPageTitle() {
        return "用户协议";
    }

    protected String getPageUrl() {
        return "http://docs.example/protocol/index.html";
    }

    @OnClick(R.id.iv_back)
    void close() {
        finish();
    }
}
