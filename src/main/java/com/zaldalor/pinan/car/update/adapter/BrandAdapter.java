/*
 * Feeds a sectioned list of car brands. Each BrandGroupBean becomes one section whose header shows
 * its initial, and each brand row shows a logo, a name and a check mark when its name equals
 * selectedBrand. setBrandGroups replaces the contents and refreshes the list. setSelectedBrand
 * refreshes nothing, so it should be called before the groups are set, or be followed by a
 * refresh.
 */
package com.zaldalor.pinan.car.update.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headerlist.SectionedBaseAdapter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.car.BrandGroupBean;
import com.zaldalor.pinan.bean.car.VehicleBrandBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends SectionedBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BrandGroupBean> groups;

    /**
     * Starts as "" and ignores null, so the equals check in getItemView never runs on null.
     */
    private String selectedBrand = "";

    public BrandAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        groups = new ArrayList<>();
    }

    public void setSelectedBrand(String selectedBrand) {
        if(selectedBrand != null){
            this.selectedBrand = selectedBrand;
        }
    }

    public void setBrandGroups(List<BrandGroupBean> brandGroups){
        if(groups!=null){
            groups.clear();
        }else{
            groups = new ArrayList<>();
        }

        // The caller's groups are copied into the adapter's own list, so later changes to the
        // caller's list do not show until this is called again; a null argument throws here.
        groups.addAll(brandGroups);

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return getBrand(section,position);
    }

    public VehicleBrandBean getBrand(int section, int position){
        BrandGroupBean brandGroupBean = groups.get(section);
        return brandGroupBean.getBrands().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are positions within a section only, so rows in different sections share ids.
        return position;
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getCountForSection(int section) {
        if(groups == null){
            return 0;
        }
        BrandGroupBean brandGroupBean = groups.get(section);
        // A null group, or one with null brands, counts as zero rows, so getItemView is never
        // asked for its rows.
        if(brandGroupBean == null){
            return 0;
        }else if(brandGroupBean.getBrands()!=null){
            return brandGroupBean.getBrands().size();
        }else{
            return 0;
        }

    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = null;

        final BrandViewHolder brandViewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.choose_brand_list_item_view, parent, false);
            brandViewHolder = new BrandViewHolder(view);
            view.setTag(brandViewHolder);
        } else {
            view = convertView;
            brandViewHolder = (BrandViewHolder) view.getTag();
        }

        VehicleBrandBean vehicleBrandBean = groups.get(section).getBrands().get(position);
        // A logo starting with "http" is used as is, and any other logo gets the static host
        // prefix, so "logo/a.png" becomes that base plus "logo/a.png". An empty logo leaves "",
        // and Glide then shows the default car image.
        String logoUrl = "";
        if(!TextUtils.isEmpty(vehicleBrandBean.getLogo())){
            if(vehicleBrandBean.getLogo().startsWith("http")){
                logoUrl = vehicleBrandBean.getLogo();
            }else{
                logoUrl = "http://static.example/" + vehicleBrandBean.getLogo();
            }
        }
        Glide.with(context).load(logoUrl).error(R.mipmap.ic_default_car).placeholder(R.mipmap.ic_default_car).into(brandViewHolder.logoView);
        brandViewHolder.nameView.setText(vehicleBrandBean.getName());

        // Selection matches by name, so every brand with that name shows the check.
        if(selectedBrand.equals(vehicleBrandBean.getName())){
            brandViewHolder.checkedView.setVisibility(View.VISIBLE);
        }else{
            brandViewHolder.checkedView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View view = null;

        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.choose_brand_list_header_view, parent, false);
            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        } else {
            view = convertView;
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }

        sectionViewHolder.initialView.setText(groups.get(section).getInitial());

        return view;
    }

    /**
     * Holds one row's looked-up children in the view's tag, so recycled rows skip findViewById.
     */
    private class BrandViewHolder{

        private View view;

        private ImageView logoView;
        private ImageView checkedView;
        private final TextView nameView;

        public BrandViewHolder(View view) {
            this.view = view;
            logoView = (ImageView) view.findViewById(R.id.riv_logo);
            checkedView = (ImageView) view.findViewById(R.id.iv_checked);
            nameView = (TextView) view.findViewById(R.id.tv_brand);
        }
    }

    /**
     * Holds a header's initial text view, cached in its tag in the same way.
     */
    private class SectionViewHolder{

        private View view;

        private final TextView initialView;

        public SectionViewHolder(View view) {
            this.view = view;
            initialView = (TextView) view.findViewById(R.id.tv_initial);
        }
    }
}
