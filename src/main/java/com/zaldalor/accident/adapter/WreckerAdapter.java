/*
 * Renders one card per accident party from a WreckerBean list, with labelled text rows, a
 * signature and two licence thumbnails. Text rows go through setLabeledText, which formats a
 * string resource with the value, and images go through loadImage, which wraps Glide. The
 * liability row depends on the size of the whole list, so setWreckers must replace the list before
 * rows are bound. Tapping either licence thumbnail opens AccidentLookProtocolActivity with that
 * image's address and a title, found through the position stored as the view's tag during binding.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zaldalor.accident.AccidentLookProtocolActivity;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.WreckerBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WreckerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WreckerBean> wreckers;

    public WreckerAdapter(Context context) {
        this.context = context;
        wreckers = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_info_list_item, null);
        return new WreckerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WreckerBean mWreckers = wreckers.get(position);
        WreckerViewHolder mHolder = (WreckerViewHolder) holder;
        // stance 0 selects the own-party title; every other value selects the other-party title.
        if (0 == mWreckers.stance) {
            setLabeledText(mHolder.ownInfoTitle, R.string.accid_own_info, "");
        } else {
            setLabeledText(mHolder.ownInfoTitle, R.string.accid_other_info, "");
        }
        //单车没有责任显示
        if (wreckers.size() != 1) {
            // Only values 0, 1 and 2 set a liability label; any other value leaves dutyView's text
            // as it was.
            switch (mWreckers.liabilityType) {
                case 0:
                    setLabeledText(mHolder.dutyView, R.string.accid_own_duty_belong, "本方全责");
                    break;
                case 1:
                    setLabeledText(mHolder.dutyView, R.string.accid_own_duty_belong, "同责");
                    break;
                case 2:
                    setLabeledText(mHolder.dutyView, R.string.accid_own_duty_belong, "本方无责");
                    break;
            }
        }

        mHolder.ownInfoRoot.setVisibility(View.VISIBLE);
        setLabeledText(mHolder.nameView, R.string.accid_own_name, mWreckers.name);
        setLabeledText(mHolder.phoneView, R.string.accid_own_phone, mWreckers.phone);
        setLabeledText(mHolder.plateView, R.string.accid_own_license_plate_number, mWreckers.licensePlate);
        setLabeledText(mHolder.licenseView, R.string.accid_own_driver_license_number, mWreckers.drivingLicense);
        setLabeledText(mHolder.insuranceView, R.string.accid_own_insurance_company, mWreckers.insuranceCompanyName);

        // An empty or null signature hides the image view; a non-empty one is loaded with the
        // rectangle default as its error image.
        if (TextUtils.isEmpty(mWreckers.signature)) {
            mHolder.signView.setVisibility(View.GONE);
        } else {
            loadImage(mHolder.signView, mWreckers.signature, R.mipmap.ic_default_global_rectangle);
        }
        // Licence thumbnails load only when an address is present; otherwise the view keeps
        // whatever image it already shows.
        if (!TextUtils.isEmpty(mWreckers.driverLicensePic)) {
            loadImage(mHolder.driverLicenseView, mWreckers.driverLicensePic, R.drawable.ic_driver_licence_default_small);
        }
        if (!TextUtils.isEmpty(mWreckers.drivingLicensePic)) {
            loadImage(mHolder.drivingLicenseView, mWreckers.drivingLicensePic, R.drawable.ic_driving_license_default_small);
        }
        // WreckerViewHolder.onClick reads these tags to pick the party whose licence image is
        // opened.
        mHolder.driverLicenseView.setTag(position);
        mHolder.drivingLicenseView.setTag(position);
    }

    /**
     * placeholder is used only as Glide's error image, not while loading. An empty url loads
     * nothing, and any exception is logged rather than propagated.
     */
    private void loadImage(ImageView imgView, String url, int placeholder) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).error(placeholder).into(imgView);
            }
        } catch (Exception e) {
            Logger.d("dbg e --->" + e.toString());
        }
    }

    //设置 提示+值
    private void setLabeledText(TextView txtView, int promptResId, String value) {
        // Both branches make the view visible. An empty or null value still prints the label,
        // formatted with an empty string, so the "" + value concatenation only ever sees non-empty
        // values.
        if (!TextUtils.isEmpty(value)) {
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(getLabeledText(promptResId, "" + value));
        } else {
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(getLabeledText(promptResId, ""));
        }
    }

    private String getLabeledText(int promptResId, String value) {
        // Passes the value as a format argument to getString, so it appears in the text only if
        // the prompt resource contains a format placeholder.
        return context.getString(promptResId, "" + value);
    }

    @Override
    public int getItemCount() {
        return wreckers.size();
    }

    /**
     * The beans are copied into the adapter's own list, so later changes to the argument do not
     * affect it. Its size decides whether liability rows show: one item means no liability row.
     */
    public void setWreckers(List<WreckerBean> wreckers) {
        this.wreckers.clear();
        this.wreckers.addAll(wreckers);
        notifyDataSetChanged();
    }

    public class WreckerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ownInfoRoot;
        TextView ownInfoTitle;
        TextView nameView;
        TextView phoneView;
        TextView plateView;
        TextView licenseView;
        TextView insuranceView;
        TextView dutyView;
        ImageView signView;
        ImageView driverLicenseView;
        ImageView drivingLicenseView;

        public WreckerViewHolder(View itemView) {
            super(itemView);
            ownInfoRoot = (LinearLayout) itemView.findViewById(R.id.ll_own_info_root);
            ownInfoTitle = (TextView) itemView.findViewById(R.id.tv_own_info_root);
            nameView = (TextView) itemView.findViewById(R.id.tv_own_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_own_phone);
            plateView = (TextView) itemView.findViewById(R.id.tv_own_license_plate_number);
            licenseView = (TextView) itemView.findViewById(R.id.tv_own_driver_license_number);
            insuranceView = (TextView) itemView.findViewById(R.id.tv_own_insurance_company);
            dutyView = (TextView) itemView.findViewById(R.id.tv_own_my_duty_belong);
            signView = (ImageView) itemView.findViewById(R.id.iv_my_sign_name);
            driverLicenseView = (ImageView) itemView.findViewById(R.id.iv_own_driver_license);
            drivingLicenseView = (ImageView) itemView.findViewById(R.id.iv_own_driving_license);

            // Only these two views get the listener, so onClick's id checks cover every view that
            // can reach it.
            driverLicenseView.setOnClickListener(this);
            drivingLicenseView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            Intent intent = new Intent(context, AccidentLookProtocolActivity.class);
            // The position comes from the tag set in onBindViewHolder. Each branch fills the same
            // "imageurl" and "title" keys with that party's image address.
            int position = (int) v.getTag();
            if (id == R.id.iv_own_driver_license) {
                intent.putExtra("imageurl", wreckers.get(position).driverLicensePic);
                intent.putExtra("title", "驾驶证");

            } else if (id == R.id.iv_own_driving_license) {
                intent.putExtra("imageurl", wreckers.get(position).drivingLicensePic);
                intent.putExtra("title", "行驶证");
            }
            context.startActivity(intent);
        }
    }
}
