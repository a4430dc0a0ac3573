/*
 * Feeds a sectioned city list: each CityGroupBean becomes one section, with a header showing its
 * initial and one row per City. The group whose initial is 当前定位 is the current-location section;
 * its row text and click behaviour follow the status set through setLocationStatus. Other rows
 * report taps through OnCityClickListener.onCityClick with their section and position.
 * getPositionForInitial turns an initial into a flat list position for jumping to a section.
 */
package com.zaldalor.pinan.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.city.City;
import com.zaldalor.basemodule.bean.city.CityGroupBean;
import com.zaldalor.basemodule.view.headerlist.SectionedBaseAdapter;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends SectionedBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnCityClickListener clickListener;
    /**
     * Location code read by the current-location row: 666 means failed, 888 means located, and any
     * other value means still locating.
     */
    private int locationStatus;
    private String locationText;
    private ArrayList<CityGroupBean> groups = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        groups.clear();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Copies the given groups into the adapter's own list, replacing the previous ones, then
     * redraws.
     */
    public void setCities(List<CityGroupBean> groups) {
        if (this.groups != null) {
            this.groups.clear();
        } else {
            this.groups = new ArrayList<>();
        }
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * 根据当前定位情况，设置item状态
     *
     * @param sureText 定位成功时，需要显示的内容
     */
    public void setLocationStatus(int status, String sureText) {
        this.locationStatus = status;
        this.locationText = sureText;
        notifyDataSetChanged();
    }

    /**
     * Counts each earlier section as its rows plus one header row. Example: with sections holding
     * 3 and 5 cities, an initial matching the third section gives (3+1)+(5+1)=10. The first
     * section gives 0, an initial that is not found gives -1, and the first matching group wins.
     */
    public int getPositionForInitial(String initial) {
        int offset = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getInitial().equals(initial)) {
                if (i > 0) {
                    for (int k = 0; k < i; k++) {
                        offset += getCountForSection(k) + 1;
                    }
                    return offset;
                } else if (i == 0) {
                    getCountForSection(i);
                    return 0;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * A group with a null or empty list contributes no rows.
     */
    @Override
    public int getCountForSection(int section) {
        if (groups != null) {
            List<City> cities = groups.get(section).getList();
            if (cities != null && cities.size() > 0) {
                return cities.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int section, int position) {
        return getCity(section, position);
    }

    public City getCity(int section, int position) {
        CityGroupBean bean = groups.get(section);
        return (City) bean.getList().get(position);
    }

    /**
     * Ids are positions within a section, so they repeat across sections.
     */
    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        CityGroupBean group = groups.get(section);
        final City city = (City) group.getList().get(position);
        // Rows are recycled: a new view caches its TextView in a holder stored as the view's tag,
        // and a reused view reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.traffic_city_list_item_view, parent, false);
            holder = new CityItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        // On 888 the located text is also written into the City's name, so later reads of that
        // City return it. On 666 a tap asks to locate again, and while locating a tap does
        // nothing.
        if (group.getInitial().equals("当前定位")) {
            switch (locationStatus) {
                case 666:
                    holder.nameText.setText(R.string.located_failed);
                    break;
                case 888:
                    holder.nameText.setText(locationText);
                    city.setName(locationText);
                    break;
                default:
                    holder.nameText.setText(R.string.locating);
                    break;
            }
            // The listener is set on every bind, because a recycled view would otherwise keep the
            // section and position captured for an earlier row.
            holder.nameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (locationStatus) {
                        case 666:
                            if (clickListener != null) {
                                clickListener.onLocateClick();
                            }
                            break;
                        case 888:
                            if (clickListener != null) {
                                clickListener.onCityClick(section, position);
                            }
                            break;
                    }
                }
            });
        } else {
            holder.nameText.setText(city.getName());
            holder.nameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onCityClick(section, position);
                }
            });
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.traffic_city_list_item_header_view, parent, false);
            holder = new SectionHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        holder.initialText.setText(groups.get(section).getInitial());
        return convertView;
    }

    private class SectionHeaderHolder {

        private View root;
        private TextView initialText;

        public SectionHeaderHolder(View convertView) {
            this.root = convertView;

            initialText = (TextView) root.findViewById(R.id.tv_initial);
        }
    }

    private class CityItemHolder {

        private View root;
        private TextView nameText;

        public CityItemHolder(View convertView) {
            this.root = convertView;

            nameText = (TextView) root.findViewById(R.id.tv_province_name);
        }
    }

    public interface OnCityClickListener {
        void onLocateClick();

        void onCityClick(int section, int position);
    }

}
