/*
 * Base for the app's fragments: onCreate loads a typeface from assets into mTypeFace, the dialog
 * methods pass through to the hosting BaseActivity, getCar reads the currently bound car from the
 * local store, and refresh is an empty hook that subclasses override.
 */
package com.zaldalor.pinan.activity.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.provider.api.ApiCarDb;

/**
 * 基础Fragment
 */

public class BaseFragment extends Fragment {

    public Typeface mTypeFace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeFace=Typeface.createFromAsset(getActivity().getAssets(),"Haettenschweiler.ttf");
    }

    /**
     * 显示对话框
     */
    public void showCustomDialog(int resId){
        // getActivity is null while the fragment is detached, so the call is skipped then; the
        // cast assumes the host is a BaseActivity.
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).showCustomDialog(resId);
    }

    /**
     * 关闭对话框
     */
    public void dismissCustomDialog(){
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).dismissCustomDialog();
    }

    public void refresh(){};

    /**
     * 获取Car，当前绑定的
     * @return
     */
    public Car getCar() {
        return getActivity()!=null?ApiCarDb.getCar(getActivity()):null;
    }
}
