/*
 * A signature pad screen registered under an ARouter path. The title is built from the
 * "signNameType" extra, and the "witchType" extra becomes the prefix of the saved file name. OK
 * saves the drawn bitmap to a file and returns its path as "signName" with SIGNNAME_RESULT_CODE,
 * then finishes. Clear wipes the pad, and Cancel finishes without setting a result.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.accident.wiget.SignNameView;

import java.util.Date;

@Route(path = "/main/SignNameActivity", name = "签名页面")
public class SignNameActivity extends BaseActivity {

    /**
     * SIGNNAME_RESULT_CODE is the result set by tablet_ok when a signature is saved.
     */
    public static final int SIGNNAME_REQUEST_CODE = 1001;
    public static final int SIGNNAME_RESULT_CODE = 1002;

    public static final int SIGNNAME_OWNER = 10001;
    public static final int SIGNNAME_OTHER = 10002;

    @BindView(R.id.sign_name_view)
    public SignNameView signNameView;

    @BindView(R.id.sign_name_title)
    public TextView title;

    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.sign_name_write_pad);
        ButterKnife.bind(this);
        String signNameType = getIntent().getStringExtra("signNameType");
        // A null or empty extra becomes "", so the formatted title never shows the text "null".
        if (TextUtils.isEmpty(signNameType))
            signNameType = "";
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("witchType", 0);
        title.setText(String.format(getResources().getString(R.string.please_sign_name), signNameType));
        initData();
    }

    private void initData() {
    }

    /**
     * 确定
     */
    @OnClick(R.id.tablet_ok)
    public void tablet_ok() {
        // A blank pad only shows a toast, and the screen stays open.
        if (signNameView.isBlank()) {//没有签字
            Utils.toast(this, "请签名");
        } else {
            Bitmap bitmap = signNameView.getCachebBitmap();
            // The name joins type and the current time in milliseconds; for example, type 10001 at
            // time 123456 gives "10001_123456". Whatever path saveMyBitmap returns is passed back.
            String filePath = Utils.saveMyBitmap(type+"_"+new Date().getTime(), bitmap);
            // The extra is added to the Intent that started this screen, so the caller gets its
            // own extras back along with "signName".
            Intent intent = getIntent().putExtra("signName", filePath);
            setResult(SIGNNAME_RESULT_CODE, intent);
            finish();
        }

    }

    /**
     * 清屏
     */
    @OnClick(R.id.tablet_clear)
    public void tablet_clear() {
        signNameView.clear();
    }

    /**
     * 退出
     */
    @OnClick(R.id.tablet_cancel)
    public void tablet_cancel() {
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
