/*
 * Backs a short list of cities the user has chosen, followed by a footer hint row. displayedCities
 * holds the selections first and the marker string foot last. Every change removes the selections
 * from it, updates selectedCities and reinserts them at the front, which keeps the marker at the
 * end. When nothing is selected the adapter reports no rows at all, so the footer is hidden too.
 */
package com.zaldalor.pinan.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class RecentCityAdapter extends BaseAdapter {

    /**
     * Selections in display order, newest first when added through addSelectedCity.
     */
    private List<String> selectedCities = new ArrayList<String>();
    private List<String> displayedCities = new ArrayList<String>();
    private Context context;
    private final LayoutInflater inflater;

    public RecentCityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // 列表末尾的特殊项"foot"，用作提示行
        displayedCities.add("foot");
    }

    /**
     * 设置用户已经选择好的数据
     */
    public void setSelectedCities(List<String> cities) {
        // Replaces the previously selected cities shown ahead of the marker. On a fresh adapter
        // this gives the cities and then "foot".
        displayedCities.removeAll(selectedCities);
        selectedCities.clear();
        selectedCities.addAll(cities);
        displayedCities.addAll(0, selectedCities);
        notifyDataSetChanged();
    }

    /**
     * 添加用户已经选择好的数据
     */
    public void addSelectedCity(String city) {
        // A city that is already selected is ignored, and a new one goes to the front. Any new
        // city is accepted whatever the current count; the three-city limit appears only in the
        // footer text.
        if (selectedCities.contains(city)) {
            return;
        }
        selectedCities.add(0, city);
        displayedCities.removeAll(selectedCities);
        displayedCities.addAll(0, selectedCities);
        notifyDataSetChanged();
    }

    /**
     * 返回已经选择的数据
     */
    public List<String> getSelectedCities() {
        // Returns the live list, so a caller's changes alter the adapter's data without a redraw.
        return selectedCities;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String parent = displayedCities.get(position);
        if ("foot".equals(parent)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getCount() {
        // The foot entry alone counts as empty. Example: two selections give size 3 and a count of
        // 3, while none gives 0.
        return displayedCities.size() > 1 ? displayedCities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        return displayedCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentCityHolder recentCityHolder;
        FooterHolder footerHolder;

        switch (getItemViewType(position)) {

            case 0:

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.select_city_list_item_view, parent, false);
                    recentCityHolder = new RecentCityHolder(convertView);
                    convertView.setTag(recentCityHolder);
                } else {
                    recentCityHolder = (RecentCityHolder) convertView.getTag();
                }
                // Only the first row shows the header text.
                if (position == 0) {
                    recentCityHolder.headerText.setVisibility(View.VISIBLE);
                } else {
                    recentCityHolder.headerText.setVisibility(View.GONE);
                }
                final String city = displayedCities.get(position);
                recentCityHolder.nameText.setText(city);

                recentCityHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The order matters: the selections, including this city, leave
                        // displayedCities before the city is dropped from selectedCities, so
                        // re-adding the rest leaves the deleted city out. Removing it from
                        // selectedCities first would leave it displayed.
                        displayedCities.removeAll(selectedCities);
                        selectedCities.remove(city);
                        displayedCities.addAll(0, selectedCities);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.select_city_hint_list_item_view, parent, false);
                    footerHolder = new FooterHolder(convertView);
                    convertView.setTag(footerHolder);
                } else {
                    footerHolder = (FooterHolder) convertView.getTag();
                }
                // getCount includes the footer, so a count below 4 means fewer than three cities.
                // Two cities give 3 and the add hint; three give 4 and the limit hint.
                if (getCount() < 4) {
                    footerHolder.hintText.setText("点击城市进行添加");
                } else {
                    footerHolder.hintText.setText("最多只能添加三个城市");
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    private class RecentCityHolder {

        View root;
        private TextView nameText;
        private TextView headerText;
        private ImageView deleteIcon;

        public RecentCityHolder(View convertView) {
            this.root = convertView;

            nameText = (TextView) root.findViewById(R.id.tv_province_name);
            headerText = (TextView) root.findViewById(R.id.tv_header);
            deleteIcon = (ImageView) root.findViewById(R.id.iv_delete);
        }
    }

    private class FooterHolder {
        View root;
        private TextView hintText;

        public FooterHolder(View convertView) {
            this.root = convertView;

            hintText = (TextView) root.findViewById(R.id.tv_city_hint);
        }
    }

}
