// Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing, as the app's copy had it: mContext and
// initData()), which no registry serves: holds the scanner fragment in fl_zxing_container and returns the
// scanned text to its caller in the "result" extra.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.zaldalor.pinan.R;

public class CaptureActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_zxing_container);
        setContentView(container);
        initData();
    }

    public void initData() {
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }
}
