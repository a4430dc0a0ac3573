/*
 * Supplies square province cells for a grid. Each cell's size is worked out once from the screen
 * width, and the cell whose name equals selectedName is drawn white on dark blue. The list passed
 * in is used as given, so position n always shows provinces.get(n).
 */
package com.zaldalor.pinan.car.province;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.commonlibrary.util.DensityUtils;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String selectedName;
    private List<String> provinces;
    private int itemHeight;
    private int itemWidth;

    public ProvinceAdapter(Context context, List<String> provinces, String selectedName) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.selectedName = selectedName;
        // A null list becomes empty, so getCount returns 0 and the grid is blank.
        if(provinces == null){
            this.provinces = new ArrayList<>();
        }else{
            this.provinces = provinces;
        }
        //每行四个正方形格子
        itemHeight = (int)((DensityUtils.getScreenSize(context).x - PlateValidator.dp2px(context,9)*2-3)/4f);
        itemWidth = itemHeight;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return getProvince(position);
    }

    public String getProvince(int position){
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // The size is set only on newly inflated cells; recycled ones keep theirs.
        if(convertView == null){
            view = inflater.inflate(R.layout.province_list_item, parent, false);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
        }else{
            view = convertView;
        }

        // The text view id comes from the car module's R class, not this app's.
        TextView textView = (TextView) ViewUtils.findCachedView(view, com.zaldalor.car.R.id.tv_province);
        String province = getProvince(position);
        textView.setText(province);

        // Both branches set colour and background, because a recycled cell may still carry the
        // highlight from another province.
        if(province.equals(selectedName)){
            textView.setTextColor(context.getResources().getColor(R.color.color_white));
            textView.setBackgroundResource(R.color.dark_blue);
        }else{
            textView.setBackgroundResource(R.drawable.selector_province_list_item);
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        return view;
    }

}
