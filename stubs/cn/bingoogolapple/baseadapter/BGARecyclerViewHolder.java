// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter), which no registry serves.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {
    protected final BGAViewHolderHelper mViewHolderHelper = new BGAViewHolderHelper(this);

    public BGARecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }
}
