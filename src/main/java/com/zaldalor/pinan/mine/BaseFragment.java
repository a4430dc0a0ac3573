/*
 * Base fragment that loads a typeface and reports each screen's start and end to MobclickAgent
 * under the subclass's simple name. The dialog helpers forward to the host activity, which must be
 * a BaseActivity for the casts to succeed, and they do nothing once the fragment is detached.
 */
package com.zaldalor.pinan.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zaldalor.basemodule.BaseActivity;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class BaseFragment extends Fragment {
    public Typeface mTypeFace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the font asset again for every fragment instance; getActivity() must be non-null
        // at this point.
        mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Haettenschweiler.ttf");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("BaseFragment",this.getClass().getSimpleName());
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
    public void showCustomDialog(int resId){
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).showCustomDialog(resId);
    }

    public void showCustomDialog(String resId){
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).showCustomDialog(resId);
    }

    public void dismissCustomDialog(){
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).dismissCustomDialog();
    }

    /**
     * Does nothing by default; subclasses can override it.
     */
    public void refresh(){
    }
}
