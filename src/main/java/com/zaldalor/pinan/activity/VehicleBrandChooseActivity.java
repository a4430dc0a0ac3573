package com.zaldalor.pinan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.VehicleBrandListAdapter;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.VehicleBrandGroup;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetVehicleBrand;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.IphoneTreeView;
import com.zaldalor.pinan.view.SideBar;

import java.util.List;

/**
 * Lets the user pick a vehicle brand from a grouped, expandable list with a letter sidebar, then
 * moves on to series selection. onCreate reads the stored car's cId and a preselected brand from
 * the intent, wires the list, sidebar and click handlers to one adapter, and then requests the
 * brand groups from the server. On a zero return code setData fills the adapter, expands every
 * group and gives the sidebar one letter per group in the same order. A child tap forwards the
 * incoming intent, plus cId and brand ID, to VehicleSeriesChooseActivity.
 */
public class VehicleBrandChooseActivity extends BaseActivity {
  private IphoneTreeView mItvBrand;
  private SideBar mSideBarLetters;
  /**
   * Stays 0 when ApiCarDb has no stored car, and is forwarded as 0 in that case.
   */
  private long mCId;
  private String mBrand;
  private VehicleBrandListAdapter mVehicleBrandListAdapter;
  private Car mCar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_vehicle_brand_choose);

    mCar = ApiCarDb.getCar(this);
    if (mCar != null) {
      mCId = mCar.cId;
    }
    // May be null if the caller sent no brand; it is handed to the adapter unchanged.
    mBrand = getIntent().getStringExtra("bundle_vehicle_brand");

    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    ((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.ic_brand_title);

    mItvBrand = (IphoneTreeView) findViewById(R.id.iphone_tree_view);
    TextView tvDialog = (TextView) findViewById(R.id.tv_dialog);
    mSideBarLetters = (SideBar) findViewById(R.id.sidebar);
    mSideBarLetters.setTextView(tvDialog);

    // Created with null data; setData fills it once the server responds.
    mVehicleBrandListAdapter = new VehicleBrandListAdapter(this, mItvBrand, null, mBrand);
    mItvBrand.setHeaderView(
        getLayoutInflater().inflate(R.layout.vehicle_brand_list_group_view, mItvBrand, false));
    mItvBrand.setGroupIndicator(null);
    mItvBrand.setAdapter(mVehicleBrandListAdapter);
    mItvBrand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        VehicleBrandGroup.VehicleBrand vehicleBrand =
            mVehicleBrandListAdapter.getChild(groupPosition, childPosition);
        // Reuses the incoming intent, so any extras the caller supplied travel on to the series
        // screen along with the two added here.
        Intent intent = getIntent();
        intent.setClass(VehicleBrandChooseActivity.this, VehicleSeriesChooseActivity.class);
        intent.putExtra("bundle_cid", mCId);
        intent.putExtra("bundle_vehicle_brand_id", vehicleBrand.brandId);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
      }
    });

    mSideBarLetters.setOnTouchingLetterChangedListener(
        new SideBar.OnTouchingLetterChangedListener() {
          @Override
          public void onTouchingLetterChanged(int section, String s) {
            // The section index is used directly as a group position; this holds because setData
            // builds the letters in the same order as the groups.
            mItvBrand.setSelectedGroup(section);
          }
        });

    // Requested last, after the adapter and listeners are in place, so the response can fill them.
    getVehicleBrand();
  }

  /** 获取车品牌列表 */
  private void getVehicleBrand() {
    showCustomDialog(R.string.loading);
    HttpRequestController.getVehicleBrand(this,
        new HttpResponseListener<ApiGetVehicleBrand.ApiGetVehicleBrandResponse>() {
          @Override
          public void onResult(ApiGetVehicleBrand.ApiGetVehicleBrandResponse response) {
            dismissCustomDialog();
            if (response.getRetCode() == 0) {
              setData(response.vehicleBrandGroups);
            } else {
              Utils.toast(VehicleBrandChooseActivity.this, "" + response.getRetInfo());
            }
          }
        });
  }

  private void setData(List<VehicleBrandGroup> vehicleBrandGroups) {
    mVehicleBrandListAdapter.setData(vehicleBrandGroups);
    // Expands every group so all brands are visible without tapping a header.
    for (int i = 0; i < mVehicleBrandListAdapter.getGroupCount(); i++) {
      mItvBrand.expandGroup(i);
    }
    // letters[i] is the initial of group i, e.g. groups A, B, D give sidebar A, B, D, and touching
    // D reports section 2, which selects group 2.
    String[] letters = new String[vehicleBrandGroups.size()];
    for (int i = 0; i < vehicleBrandGroups.size(); i++) {
      letters[i] = vehicleBrandGroups.get(i).initial;
    }
    mSideBarLetters.setLetters(letters);
  }
}
