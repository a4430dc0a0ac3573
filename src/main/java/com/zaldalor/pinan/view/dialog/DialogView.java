/*
 * Inflates the GPS prompt layout and handles its cancel and confirm buttons for a GPSDialog that
 * owns the view. The dialog only becomes known after the caller builds a GPSDialog with
 * getTagListener() and passes getContentView() to setContentView(View). The dialog then tags the
 * view with itself and calls setComplete, which reads that tag into mTag.
 */
package com.zaldalor.pinan.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;

public class DialogView implements View.OnClickListener{

    private View contentView;
    private Activity mContext;
    private GPSDialog mTag;
    private SetTagListener mTagListener;
    
    public DialogView(Activity context) {
        this.mContext = context;
        initListener();
        initView();
    }

    private void initListener() {
        mTagListener = new SetTagListener() {
            
            @Override
            public void setComplete() {
                mTag = (GPSDialog) contentView.getTag();
            }

        };
    }

    private void initView() {
        contentView = View.inflate(mContext, R.layout.dialog_gps, null);
        TextView cancle = (TextView) contentView.findViewById(R.id.bt_cancle);
        TextView confirm = (TextView) contentView.findViewById(R.id.bt_ok);
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }
    
    public View getContentView() {
        return contentView;
    }
    
    public interface SetTagListener{
        public void setComplete();
    }
    
    public SetTagListener getTagListener() {
        return mTagListener;
    }

    /**
     * Both buttons rely on setComplete having already set mTag; confirm also opens the system
     * location-source settings screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bt_cancle:
            mTag.dismiss();
            break;
        case R.id.bt_ok:
        	mTag.dismiss();
        	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        	mContext.startActivity(intent);
            break;
        }
    }

}
