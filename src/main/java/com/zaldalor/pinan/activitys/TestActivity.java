/*
 * Small activity that loads test_ykz_activity and offers two handlers taking a View. skip builds
 * ten identical ConsigneeBean entries, hands them to ConsigneeCache and opens
 * ConsigneeListActivity. order opens UserIntegralRecordActivity.
 */
package com.zaldalor.pinan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.integral.record.UserIntegralRecordActivity;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.cache.ConsigneeCache;
import com.zaldalor.shopmodule.consignee.ConsigneeListActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_ykz_activity);
    }

    /**
     * The View parameter matches the click-handler signature and is not used. Every call builds a
     * fresh list of ten beans with the same name, phone and address.
     */
    public void skip(View view) {
        List<ConsigneeBean> dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ConsigneeBean bean = new ConsigneeBean();
            bean.setName("testuser");
            bean.setPhone("1111111111111111111111");
            bean.setAddress("xxxxxxxxxxxxxxxxxxxxx");
            dataList.add(bean);
        }
        // The cache is filled before the list screen starts.
        ConsigneeCache.getInstance().addConsignees(dataList);
        startActivity(new Intent(this, ConsigneeListActivity.class));
    }

    public void order(View view) {
        startActivity(new Intent(this,UserIntegralRecordActivity.class));
    }
}
