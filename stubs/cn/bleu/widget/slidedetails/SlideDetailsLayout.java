// Stand-in for SlideDetailsLayout (cn.bleu.widget.slidedetails), which no registry serves: of its two
// children it shows the front one, or the details behind it once opened.
package cn.bleu.widget.slidedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlideDetailsLayout extends FrameLayout {
    private boolean open;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show();
    }

    /** Shows the details (the second child). */
    public void smoothOpen(boolean smooth) {
        open = true;
        show();
    }

    /** Back to the front (the first child). */
    public void smoothClose(boolean smooth) {
        open = false;
        show();
    }

    private void show() {
        if (getChildCount() < 2) return;
        getChildAt(0).setVisibility(open ? GONE : VISIBLE);
        getChildAt(1).setVisibility(open ? VISIBLE : GONE);
    }
}
