package com.zaldalor.pinan.activity.award;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;

/**
 * 奖励说明: how the driving reward of AwardActivity is counted (opened from the help mark of its progress bar).
 */
public class AwardExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_explain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.award_explain);
        ((TextView) findViewById(R.id.tv_award_explain)).setText(R.string.award_explain_text);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
