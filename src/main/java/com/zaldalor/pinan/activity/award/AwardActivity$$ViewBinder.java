/*
 * Binds the eight AwardActivity view fields used to show points, the multiplier and yesterday's
 * driving result. It then attaches debounced click listeners that forward taps on three views to
 * award_promote(), close() and awardDetail(). Fields are bound before listeners, and unbind clears
 * only the fields.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AwardActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AwardActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up by id and then assigns it through castView to the matching
    // field; the quoted text names that field.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_discount_money, "field 'mDisCountMoney'");
    target.mDisCountMoney = finder.castView(view, R.id.tv_discount_money, "field 'mDisCountMoney'");
    view = finder.findRequiredView(source, R.id.user_award_ratio, "field 'mUserAwardRatio'");
    target.mUserAwardRatio = finder.castView(view, R.id.user_award_ratio, "field 'mUserAwardRatio'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_score, "field 'mYesterdayScore'");
    target.mYesterdayScore = finder.castView(view, R.id.tv_yesterday_score, "field 'mYesterdayScore'");
    // mYesterdayScoreText gets its own field because the activity relabels it while it hides or
    // shows mYesterdayScore.
    view = finder.findRequiredView(source, R.id.tv_yesterday_score_text, "field 'mYesterdayScoreText'");
    target.mYesterdayScoreText = finder.castView(view, R.id.tv_yesterday_score_text, "field 'mYesterdayScoreText'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_income, "field 'mYesterdayIncome'");
    target.mYesterdayIncome = finder.castView(view, R.id.tv_yesterday_income, "field 'mYesterdayIncome'");
    // tv_no_driver is declared as an ImageView in the activity, and castView assigns it to that
    // field.
    view = finder.findRequiredView(source, R.id.tv_no_driver, "field 'tv_no_driver'");
    target.tv_no_driver = finder.castView(view, R.id.tv_no_driver, "field 'tv_no_driver'");
    // award_promote's view is only a click target, so it is not stored; the same holds for iv_back
    // and iv_award_detail below.
    view = finder.findRequiredView(source, R.id.award_promote, "method 'award_promote'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.award_promote();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_award_detail, "method 'awardDetail'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.awardDetail();
      }
    });
  }

  /**
   * The three click listeners stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.progressbar = null;
    target.title = null;
    target.mDisCountMoney = null;
    target.mUserAwardRatio = null;
    target.mYesterdayScore = null;
    target.mYesterdayScoreText = null;
    target.mYesterdayIncome = null;
    target.tv_no_driver = null;
  }
}
