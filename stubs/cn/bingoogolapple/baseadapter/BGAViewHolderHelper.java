// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter), which no registry serves: finds and
// fills the views of one row.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BGAViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final BGARecyclerViewHolder holder;

    public BGAViewHolderHelper(BGARecyclerViewHolder holder) {
        this.holder = holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** The row's adapter position. */
    public int getPosition() {
        return holder.getAdapterPosition();
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }
}
