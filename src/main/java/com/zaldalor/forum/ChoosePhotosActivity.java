/*
 * Shows a photo tab and a video tab, each a fragment in the content container, switched by two
 * buttons. initData first takes over fragments the manager already holds, then opens the photo
 * tab. selectTab hides both fragments, recolors the buttons, adds or shows the chosen fragment and
 * notifies any registered page or tab listener. Permission results are passed on to the photo
 * fragment.
 */
package com.zaldalor.forum;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.forum.location.PhotoSelectFragment;
import com.zaldalor.forum.location.VideoFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/forum/ChoosePhotosActivity")
public class ChoosePhotosActivity extends BaseMvpActivity implements View.OnClickListener {
    private Button photoButton;
    private Button videoButton;
    private PhotoSelectFragment photoFragment;
    private VideoFragment videoFragment;
    private FragmentManager fragmentManager;
    /**
     * Both listeners are optional and selectTab checks each for null; only tabListener has a
     * setter here.
     */
    public TabListener tabListener;
    public PageListener pageListener;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.forum_activity_choose_photo;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the fragments, and reusing them keeps
        // selectTab from adding a second copy of each.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof PhotoSelectFragment) {
                photoFragment = (PhotoSelectFragment) fragment;
            } else if (fragment instanceof VideoFragment) {
                videoFragment = (VideoFragment) fragment;
            }
        }
        // Tab 0, photos, is the starting tab.
        selectTab(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        photoButton = (Button) findViewById(R.id.choose_photo);
        videoButton = (Button) findViewById(R.id.choose_video);
        photoButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choose_photo) {      //相片
            // Each tab button logs its own analytics event before switching.
            MobclickAgent.onEvent(this, "3_3_1");
            selectTab(0);
        } else if (id == R.id.choose_video) {      //视频
            MobclickAgent.onEvent(this, "3_3_2");
            selectTab(1);
        }
    }

    /**
     * 根据选中的tab设置
     */
    private void selectTab(int index) {
        // Both buttons return to grey first, so only the chosen one ends up highlighted.
        resetTabColors();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment before showing one keeps a single tab visible.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                photoButton.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
                // A fragment is created and added the first time its tab opens; later visits only
                // show it.
                if (photoFragment == null) {
                    photoFragment = new PhotoSelectFragment();
                    fragmentTransaction.add(R.id.content, photoFragment);
                } else {
                    fragmentTransaction.show(photoFragment);
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(index);
                }
                if (tabListener != null) {
                    tabListener.onTabSelected(index);
                }
                break;
            case 1:
                videoButton.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    fragmentTransaction.add(R.id.content, videoFragment);
                } else {
                    fragmentTransaction.show(videoFragment);
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(index);
                }
                if (tabListener != null) {
                    tabListener.onTabSelected(index);
                }
                break;
        }
        // An index other than 0 or 1 still commits, leaving both fragments hidden and both buttons
        // grey.
        fragmentTransaction.commit();
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }


    public interface PageListener {
        void onPageSelected(int position);
    }

    public interface TabListener {
        void onTabSelected(int position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof PhotoSelectFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * 重置颜色
     */
    private void resetTabColors() {
        photoButton.setTextColor(getResources().getColor(R.color.base_color_9d9d9d));
        videoButton.setTextColor(getResources().getColor(R.color.base_color_9d9d9d));
    }

    /**
     * The null checks cover tabs never opened, whose fragments do not exist yet.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (photoFragment != null) {
            fragmentTransaction.hide(photoFragment);
        }
        if (videoFragment != null) {
            fragmentTransaction.hide(videoFragment);
        }
    }


}
