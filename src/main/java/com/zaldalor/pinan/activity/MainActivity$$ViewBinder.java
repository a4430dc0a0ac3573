/*
 * Wires the activity's views to its fields and click methods. bind looks up each view by id in the
 * given source, stores two of them in the target's fields and attaches a listener to eighteen
 * others, each listener calling the matching target method. The lookups run one after another in a
 * fixed order, and findRequiredView fails when an id is absent, so a layout missing any of these
 * ids stops binding at that lookup. unbind clears the two stored fields.
 */
package com.zaldalor.pinan.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.ProgressText3;

/**
 * The generic bound lets bind write MainActivity fields and call its methods directly, so those
 * members must stay visible to this package.
 */
public class MainActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, and each listener reads only target, which
   * is why target is declared final.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needed this id and goes into the error
    // message when the view cannot be found.
    view = finder.findRequiredView(source, R.id.iv_sign_name, "field 'ivSignName'");
    // castView converts the found view to the field's declared type, ImageView here and
    // ProgressText3 for progressbar below, and reports the same description on a failed cast.
    target.ivSignName = finder.castView(view, R.id.iv_sign_name, "field 'ivSignName'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.near, "method 'getNear'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs the target method once; doClick is the hook it calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getNear();
      }
    });
    view = finder.findRequiredView(source, R.id.gridview_test, "method 'toGridView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toGridView();
      }
    });
    view = finder.findRequiredView(source, R.id.listview_test, "method 'toListView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toListView();
      }
    });
    view = finder.findRequiredView(source, R.id.peccancy, "method 'peccancy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.peccancy();
      }
    });
    view = finder.findRequiredView(source, R.id.bbs_details, "method 'bbsDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.bbsDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.viewtobmp, "method 'saveBmp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.saveBmp();
      }
    });
    view = finder.findRequiredView(source, R.id.wx_share, "method 'wxShared'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.wxShared();
      }
    });
    view = finder.findRequiredView(source, R.id.openpush, "method 'openpush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openpush();
      }
    });
    view = finder.findRequiredView(source, R.id.closepush, "method 'closepush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.closepush();
      }
    });
    view = finder.findRequiredView(source, R.id.award, "method 'award'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.award();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_police, "method 'policeHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.policeHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_dialog, "method 'actionSheetDialogNoTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.actionSheetDialogNoTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_notice, "method 'noticeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.noticeDialog();
      }
    });
    // The method name btn_sign is used exactly as the activity declares it, underscore included.
    view = finder.findRequiredView(source, R.id.btn_sign, "method 'btn_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btn_sign();
      }
    });
    view = finder.findRequiredView(source, R.id.download_file, "method 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.download();
      }
    });
    view = finder.findRequiredView(source, R.id.update_notice, "method 'notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.notice();
      }
    });
    view = finder.findRequiredView(source, R.id.notify_down, "method 'notifyDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.notifyDown();
      }
    });
    view = finder.findRequiredView(source, R.id.showdialog, "method 'showCustomNoticeDialogs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showCustomNoticeDialogs();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners set in bind stay on their views and
   * keep referring to target.
   */
  @Override public void unbind(T target) {
    target.ivSignName = null;
    target.progressbar = null;
  }
}
