/*
 * Binds a Function row to a ViewPager of function pages with a circle page indicator, and opens
 * MileageInsuranceActivity when the row's mileage banner is tapped. Each bind creates a new
 * FunctionPagerAdapter from the activity, which also refreshes the static context and permission
 * helper that function clicks use.
 */
package com.zaldalor.pinan.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.Function;
import com.zaldalor.pinan.mine.insurance.mileage.MileageInsuranceActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class FunctionViewBinder extends me.drakeet.multitype.ItemViewBinder<Function, FunctionViewBinder.FunctionPagerViewHolder> implements View.OnClickListener {

    private Activity activity;
    private final com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    public FunctionViewBinder(Activity activity) {
        this.activity = activity;
        rxPermissions=new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    }

    @NonNull
    @Override
    protected FunctionPagerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.home_function_layout_new, parent, false);
        return new FunctionPagerViewHolder(view);

    }

    @Override
    protected void onBindViewHolder(@NonNull FunctionPagerViewHolder holder, @NonNull final Function function) {
        // A new adapter per bind, so the pages are rebuilt from FunctionConfig.functions each
        // time.
        holder.pager.setAdapter(new FunctionPagerAdapter(activity));
        // Attached after setAdapter so the indicator can read the page count from the pager's
        // adapter.
        holder.indicator.setViewPager(holder.pager);
    }

    @Override
    public void onClick(View view) {
        // Only the mileage banner is handled; clicks from any other id are ignored.
        if(view.getId()==R.id.cl_mileage_banner){
            Intent intent = new Intent(activity, MileageInsuranceActivity.class);
            activity.startActivity(intent);
        }
    }

    class FunctionPagerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;
        public CirclePageIndicator indicator;
        FunctionPagerViewHolder(View itemView) {
            super(itemView);
            pager=itemView.findViewById(R.id.home_func_pager);
            indicator=itemView.findViewById(R.id.circle);
            // The binder itself is the listener, so the click lands in onClick above.
            itemView.findViewById(R.id.cl_mileage_banner).setOnClickListener(FunctionViewBinder.this);
        }

    }
}
