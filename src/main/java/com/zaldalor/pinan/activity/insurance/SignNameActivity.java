/*
 * Collects a handwritten signature on a SignNameView and returns it to the caller. The title is
 * formatted from the signNameType extra, and the witchType extra becomes the prefix of the saved
 * file name. On confirm, the drawn bitmap is saved through Utils.saveMyBitmap. The returned value
 * goes back as the signName extra with result code SIGNNAME_RESULT_CODE; clear wipes the pad, and
 * cancel finishes without a result.
 */
package com.zaldalor.pinan.activity.insurance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.SignNameView;

import java.util.Date;

/**
 * 电子签名
 */
public class SignNameActivity extends BaseActivity {
    public static final int SIGNNAME_OWNER = 10001;
    public static final int SIGNNAME_OTHER = 10002;
    /**
     * Only SIGNNAME_RESULT_CODE is used in this class, as the code passed to setResult.
     */
    public static final int SIGNNAME_REQUEST_CODE = 1001;
    public static final int SIGNNAME_RESULT_CODE = 1002;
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
        // A missing or empty extra becomes an empty string, so the title format always gets an
        // argument.
        signNameType = TextUtils.isEmpty(signNameType)?"":signNameType;
        // A missing witchType gives 0, which then prefixes the saved file name.
        type = getIntent().getIntExtra("witchType", 0);
        title.setText(String.format(getResources().getString(R.string.please_sign_name),signNameType));
        initData();
    }

    private void initData() {

    }

    @OnClick({ R.id.tablet_ok,})
    public void tablet_ok() {
        // When isSign() returns true, the user is asked to sign and nothing is saved or returned.
        if (signNameView.isSign()) {
            Utils.toast(this,"请签名");
        } else {
            Bitmap cachebBitmap = signNameView.getCachebBitmap();
            // The name is the type, an underscore and the current time in milliseconds. For
            // example, type 10001 at time t gives 10001_t.
            String saveMyBitmap = Utils.saveMyBitmap(type+"_"+new Date().getTime(), cachebBitmap);
            // The launching intent is reused as the result data, so its original extras go back
            // along with signName.
            Intent intent = getIntent().putExtra("signName", saveMyBitmap);
            setResult(SIGNNAME_RESULT_CODE, intent);
            finish();
        }
    }

    @OnClick(R.id.tablet_clear)
    public void tablet_clear() {
        signNameView.clear();
    }

    @OnClick(R.id.tablet_cancel)
    public void tablet_cancel(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
