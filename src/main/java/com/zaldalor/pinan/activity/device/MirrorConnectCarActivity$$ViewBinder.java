/*
 * Wires MirrorConnectCarActivity's two fields. already_insert_finish becomes mFinishBtn and gets a
 * click listener that calls insertFinish, and tv_title becomes mTvTitle. unbind only nulls the two
 * fields; the click listener stays on the view.
 */
package com.zaldalor.pinan.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class MirrorConnectCarActivity$$ViewBinder<T extends MirrorConnectCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.already_insert_finish, "field 'mFinishBtn' and method 'insertFinish'");
    target.mFinishBtn = finder.castView(view, R.id.already_insert_finish, "field 'mFinishBtn'");
    // The debouncing listener ignores rapid repeat taps, so one press does not run insertFinish
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.insertFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mFinishBtn = null;
    target.mTvTitle = null;
  }
}
