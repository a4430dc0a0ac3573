/*
 * Test screen that checks one fixed time against time ranges written in three text views. initData
 * reads each view's text once and splits it on "-". For example, "09:00-18:00" becomes ["09:00",
 * "18:00"]. It also reformats a fixed timestamp with DateUtils.convertTime to an HH:mm pattern.
 * Each of three buttons passes its own split range and that time to DateUtils.isTimeInRange and
 * appends the true or false result to its text view.
 */
package com.zaldalor.livelibrary.mirror;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.livelibrary.R;

public class TestSubstring extends BaseMvpActivity {
    private TextView sourceText1;
    private TextView sourceText2;
    private TextView sourceText3;
    private Button inButton;
    private Button outButton;
    private Button middleButton;
    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.test_sub_activity;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sourceText1 = (TextView) findViewById(R.id.tv_source_1);
        sourceText2 = (TextView) findViewById(R.id.tv_source_2);
        sourceText3 = (TextView) findViewById(R.id.tv_source_3);

        inButton = (Button) findViewById(R.id.btn_in);
        outButton = (Button) findViewById(R.id.btn_out);
        middleButton = (Button) findViewById(R.id.btn_middle);
    }

    @Override
    protected void initData() {
        // The texts are read only once here, so each click rebuilds the label from the original
        // text and repeated clicks do not add further "==result" suffixes.
        final String text1 = sourceText1.getText().toString();
        final String text2 = sourceText2.getText().toString();
        final String text3 = sourceText3.getText().toString();
        // The time is computed once and shared by all three buttons, so every range is checked
        // against the same value.
        final String time = DateUtils.convertTime("2017-12-11 14:49:48.554","yyyy-MM-dd HH:mm:ss.SSS","HH:mm");
        final String[] parts1 = text1.split("-");
        final String[] parts2 = text2.split("-");
        final String[] parts3 = text3.split("-");
        inButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean resulte = DateUtils.isTimeInRange(parts1,time,"HH:mm");
                // The label becomes the original range text followed by "==" and the result, for
                // example "09:00-18:00==true".
                sourceText1.setText(text1 + "==" + resulte) ;
            }
        });

        outButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean resulte = DateUtils.isTimeInRange(parts2,time,"HH:mm");
                sourceText2.setText(text2 + "==" + resulte) ;

            }
        });

        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean resulte = DateUtils.isTimeInRange(parts3,time,"HH:mm");
                sourceText3.setText(text3 + "==" + resulte) ;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }
}
