/*
 * Shows the user's cars as a list in a full-screen popup anchored under a view. Choosing a car
 * stores its id in preferences, closes the popup and then notifies the registered listener.
 * Touches below the list close the popup without a choice.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldalor.pinan.adapter.PopupCarListAdapter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.util.List;

/**
 * 车辆列表弹窗
 */
public class CarListPopupWindow extends PopupWindow {

    private Context mContext;
    private OnItemClickListener mListener;

    private ListView mListView;

    public CarListPopupWindow(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        // The list wraps its content while the window fills the screen, so the area below the list
        // shows the dimmed backdrop.
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setBackgroundColor(0xFFFFFFFF);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Alpha 0x77 (119 of 255) over black dims what lies behind the list by about 47 percent.
        ColorDrawable dw = new ColorDrawable(0x77000000);
        setBackgroundDrawable(dw);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch below the list's bottom edge closes the popup; any other touch is also
                // fed to the list. Returning false lets the window handle the event normally as
                // well.
                if(event.getY() > mListView.getBottom()) {
                    dismiss();
                } else {
                    mListView.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each call replaces the adapter, and positions in the click handler index into the same
     * carLists passed here.
     */
    public void setData(final List<Car> carLists) {
        mListView.setAdapter(new PopupCarListAdapter(mContext, carLists));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("baiyl", "onItemClick() position = " + position);
                // Saves the chosen car's id as "pref_car_id" before dismissing. The listener is
                // called afterwards, so it can read the new id.
                PreferenceUtils.putLong(mContext, "pref_car_id",
                        carLists.get(position).id);
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick();
                }
            }
        });
    }

    /**
     * Works as a toggle: if the popup is already showing, it is dismissed instead of shown again.
     */
    public void showPopupWindow(View parent) {
        if(!isShowing()){
            showAsDropDown(parent);
        }
        else{
            dismiss();
        }
    }
}
