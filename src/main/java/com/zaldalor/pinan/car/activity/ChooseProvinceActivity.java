/*
 * Shows a grid of province names taken from a string-array resource and returns the one tapped.
 * The name passed in the "bundle_province" extra is read into selectedProvince and handed to
 * ProvinceAdapter for highlighting, so it has to be read before initData builds the adapter. A tap
 * writes the chosen name back under the same extra key, sets RESULT_OK and closes the screen.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.province.ProvinceAdapter;

import java.util.ArrayList;
import java.util.Collections;

@Route(path = "/main/ChooseProvinceActivity")
public class ChooseProvinceActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.gv_province)
    GridView mGvProvince;

    private ProvinceAdapter adapter;
    private ArrayList<String> provinces;

    String selectedProvince = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.title_choose_license_plate);
        if(getIntent() != null){
            // getStringExtra yields null when the extra is absent, and the adapter's equals check
            // then matches nothing, so no cell is highlighted.
            selectedProvince = getIntent().getStringExtra("bundle_province");
        }
    }

    @Override
    protected void initData() {
        String[] stringArray = getResources().getStringArray(R.array.province);
        provinces = new ArrayList<>();
        // The adapter and onItemClick read the same list, so a grid position maps straight to the
        // name returned.
        Collections.addAll(provinces, stringArray);
        adapter = new ProvinceAdapter(this, provinces, selectedProvince);
        mGvProvince.setAdapter(adapter);
        mGvProvince.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_choose_province;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reusing the launching intent sends the caller's other extras back too, with only the
        // province overwritten.
        Intent intent = getIntent();
        intent.putExtra("bundle_province",provinces.get(position));
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Finishing without setResult leaves the result as cancelled, so the caller gets no province.
     */
    @OnClick
    public void back(){
        finish();
    }
}
