/*
 * Backs a dialog list that shows one line of text per item, where setSingleItem replaces whatever
 * was shown with a single entry and refreshes the list. getView inflates a row only when no
 * recycled view is offered, storing its title view in a holder kept as the row's tag so reused
 * rows skip the lookup.
 */
package com.zaldalor.basemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.basemodule.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private Context context;

    public BottomDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding, so the list always holds exactly one item after this call, and
     * notifyDataSetChanged makes the list re-request its rows.
     */
    public void setSingleItem(String item) {
        items.clear();
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_item_layout, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position));
        return convertView;
    }

    /**
     * Holds the row's title view so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ItemHolder {
        TextView title;

        ItemHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
