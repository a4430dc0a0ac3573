package com.zaldalor.pinan.about;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 隐私政策: the privacy page, shown as ProtocolActivity shows the protocol.
 */
@Route(path = "/main/PrivacyPolicyActivity")
public class PrivacyPolicyActivity extends ProtocolActivity {

    @Override
    protected String getPageTitle() {
        return "隐私政策";
    }

    @Override
    protected String getPageUrl() {
        return "http://docs.example/privacy/index.html";
    }
}
