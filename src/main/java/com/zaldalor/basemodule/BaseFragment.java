/*
 * Base fragment that inflates its layout once and keeps that view across view recreation. On each
 * onCreateView it binds ButterKnife, optionally registers with EventBus, calls initView, creates
 * and attaches the presenter, then calls initData. onDestroyView reverses the bindings and
 * detaches the presenter. The other lifecycle callbacks forward to the presenter and report page
 * statistics. Dialogs are delegated to a BaseSuperActivity host.
 */
package com.zaldalor.basemodule;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldalor.basemodule.mvp.BaseContract;
import com.zaldalor.basemodule.mvp.BasePresenter;
import com.zaldalor.commonlibrary.eventbus.EventBusUtil;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseContract.IView {

    /**
     * Null until onCreateView, and still null during initView, because the presenter is created
     * after it.
     */
    protected P mP;
    protected Context mContext;
    private Unbinder mBind;
    /**
     * Kept when the view is destroyed, so a fragment coming back from the back stack reuses the
     * same view, while the bind, init and presenter steps run again.
     */
    private View mView;


    public Typeface mTypeFace;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mView = inflater.inflate(getLayoutView(), container, false);
        }
        if (useButterKnife())
            mBind = ButterKnife.bind(this, mView);
        if (useEventBus())
            EventBusUtil.register(this);
        initView(mView, savedInstanceState);
        // A new presenter is made on every onCreateView, so initData, which runs after attachV, is
        // the first hook that can call _P().
        mP = newPresenter();
        if (mP != null)
            mP.attachV(this);
        initData();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mP != null)
            mP.start();
    }

    @Override
    public void onDestroyView() {
        // Undoes the onCreateView work in the same order; mView stays set, so findView still works
        // after this.
        super.onDestroyView();
        if (mBind != null)
            mBind.unbind();
        if (useEventBus()) {
            EventBusUtil.unregister(this);
        }
        if (mP != null)
            mP.detachV();
    }


    /**
     * 使用ButterKnife
     *
     * @return true 使用，false 不使用
     */
    protected boolean useButterKnife() {
        return true;
    }


    /**
     * A single Toast is reused, so quick repeated calls replace the text instead of queuing
     * several toasts.
     */
    private Toast toast;

    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void showToast(int textId) {
        showToast(getString(textId));
    }

    /**
     * The activity is used only when the first toast is created; after that, the existing toast
     * and its context are reused.
     */
    public void showToast(BaseSuperActivity activity, String text) {
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    protected <T extends View> T findView(int id) {
        // Throws NullPointerException before onCreateView has set mView; the unchecked cast fails
        // only where the caller assigns the result.
        return (T) mView.findViewById(id);
    }

    protected abstract int getLayoutView();

    protected abstract void initView(View rootView, @Nullable Bundle savedInstanceState);

    protected abstract P newPresenter();

    protected abstract void initData();

    protected P _P() {
        if (mP == null) {
            // Throws an Error rather than an Exception, so ordinary catch (Exception) blocks will
            // not catch it.
            throw new NoSuchMethodError("Presenter  can not be null");
        }
        return mP;
    }

    protected boolean useEventBus() {
        return false;
    }

    public void showCustomDialog(int resid) {
        // Is a silent no-op when the fragment is detached or hosted by any activity other than a
        // BaseSuperActivity.
        if (getActivity() != null && getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).showCustomDialog(resid);
        }
    }

    public void showCustomDialog(String content) {
        if (getActivity() != null && getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).showCustomDialog(content);
        }
    }

    public void dismissCustomDialog() {
        if (getActivity() != null && getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).dismissCustomDialog();
        }
    }


    protected boolean addStatistics() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (addStatistics()) {
            // The simple class name is the page key, so two fragment classes with the same simple
            // name report as one page.
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        if (mP != null)
            mP.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (addStatistics()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        if (mP != null)
            mP.pause();
    }

    @Override
    public void showLoading(String info) {
        // Uses the host's plain loading dialog; the activity's showCustomDialog(String) shows that
        // dialog without using the text.
        showCustomDialog(info);
    }

    @Override
    public void stopLoading() {
        dismissCustomDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showToast(msg);
    }
}
