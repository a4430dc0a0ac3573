/*
 * Shows one accident while it waits for the traffic police to decide duty, and reacts to that
 * decision. A main-thread Handler drives two loops: message 0 advances the elapsed-wait text once
 * a second, and message 1 asks the presenter to reload the accident. The reply to each reload, in
 * onReportStateUpdated, queues the next poll 1.5 s later. The starting elapsed time is the gap
 * between the injected assistanceStartTime and serverTime. Polling stops on pause, at report step
 * 2, on a switch to self-determined duty, on cancellation and on destroy; the timer stops in those
 * same cases except pause.
 */
package com.zaldalor.accident.morecar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.PoliceHelpContract;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.presenter.AccidentOperationPresenter;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.DateUtils;

import java.util.Date;

/**
 * ARouter opens this screen by this path. Callers supply accidentId, serverTime and
 * assistanceStartTime as long extras.
 */
@Route(path = "/accid/AccidentPoliceHelpActivity")
public class AccidentPoliceHelpActivity
    extends BaseMvpActivity<AccidentOperationPresenter> implements PoliceHelpContract.PoliceHelpView{

  @BindView(R.id.tv_title)
  TextView mTvTitle;

  @BindView(R.id.iv_option)
  ImageView mIvOption;

  @BindView(R.id.iv_police_read_state)
  ImageView mIvPoliceReadState;

  @BindView(R.id.tv_police_read_state)
  TextView mTvPoliceReadState;

  @BindView(R.id.tv_wait_hint)
  TextView mTvWaitHint;

  /**
   * These three fields are package-private so the injector class in the same package can set them
   * from Intent extras.
   */
  long accidentId;

  /**
   * Used as milliseconds since the epoch, because it is passed to new Date(long).
   */
  long serverTime;

  /**
   * Used as milliseconds since the epoch, because it goes to Date.setTime. Together with
   * serverTime it gives the starting elapsed wait.
   */
  long assistanceStartTime;

  /**
   * Set to true once a report has traffic handle state 1. Past 180 seconds it decides whether
   * updateWaitHint shows the plain call-time text or the timeout text with the blue tail.
   */
  boolean policeCalled;

  /**
   * Created on the first report at step 2 and reused for any later one.
   */
  private Dialog finishDialog;
  /**
   * Starts true and becomes false after the read-state text and icon are first set, so they are
   * set only once even though polling keeps reporting state 1.
   */
  private boolean readStateShown = true;

  /**
   * True between onPause and onResume, so responses arriving then queue no further poll.
   */
  private boolean pollingPaused;

  /**
   * Bound to the main looper, so both loops run on the UI thread and may update views directly.
   */
  private Handler handler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 0:
          // Ticks the waiting timer once per second
          updateWaitHint(elapsedSeconds++);
          // The tick reschedules itself, so it only ends when message 0 is removed.
          handler.sendEmptyMessageDelayed(0, 1000);
          break;
        case 1:
          // Polls the accident state
          getPresenter().loadAccident(accidentId);
          break;
      }
    }
  };

  @Override
  protected AccidentOperationPresenter newPresenter() {
    // The presenter comes from createPresenter, so overriding that method changes the presenter
    // this screen uses.
    return createPresenter();
  }

  protected AccidentOperationPresenter createPresenter(){
    return new AccidentOperationPresenter();
  }

  @Override
  protected int getLayoutView(Bundle savedInstanceState) {
    // Injection runs here, so serverTime and assistanceStartTime hold the extras' values before
    // initData uses them.
    ARouter.getInstance().inject(this);
    return R.layout.activity_accident_police_help;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    AccidentCache.getInstance().addActivity(this);

    mTvTitle.setText("交警定责");
    mIvOption.setBackgroundResource(R.mipmap.accid_record);
    mIvOption.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initData() {
    Date date = new Date();
    date.setTime(assistanceStartTime);
    // Both instants are formatted to whole-second strings before they are compared, so
    // milliseconds are dropped. A start of 10:00:00 and a server time of 10:02:30 give 150.
    elapsedSeconds = DateUtils.getSecondsBetween(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"), DateUtils.formatDate(new Date(serverTime), "yyyy-MM-dd HH:mm:ss"));
    updateWaitHint(elapsedSeconds);
    // Sending message 0 at once starts the one-second timer.
    handler.sendEmptyMessage(0);
  }

  @Override
  protected void onResume() {
    super.onResume();
    pollingPaused = false;
    // Removing any pending poll first leaves at most one queued, even if onResume runs again
    // before that poll fires.
    handler.removeMessages(1);
    handler.sendEmptyMessage(1);
  }

  /**
   * The number of seconds waited. initData sets it, and each timer tick increments it.
   */
  private int elapsedSeconds;

  private void updateWaitHint(int elapsedSeconds){
    ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.base_color_4c81ca));
    String hint;
    SpannableStringBuilder builder;
    // Up to 180 seconds the text shows seconds; after that it shows whole minutes by integer
    // division, so 250 seconds shows 4.
    if (elapsedSeconds > 180){
      if (policeCalled){
        hint = String.format(getResources().getString(R.string.accid_report_police_call_time),elapsedSeconds / 60);
        builder = new SpannableStringBuilder(hint);
        mTvWaitHint.setText(builder);
      }else{
        hint = String.format(getResources().getString(R.string.accid_report_police_call_time_out),elapsedSeconds / 60);
        builder = new SpannableStringBuilder(hint);
        // The last three characters of the timeout text are coloured blue. The formatted string
        // must be at least three characters long, or setSpan gets a negative start.
        builder.setSpan(blueSpan, hint.length() - 3, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWaitHint.setText(builder);
      }

    }else{
      hint = String.format(getResources().getString(R.string.accid_report_police_wait_time),elapsedSeconds);
      builder = new SpannableStringBuilder(hint);
      mTvWaitHint.setText(builder);
    }
  }

  @OnClick({R.id.iv_back, R.id.iv_option, R.id.btn_submit})
  public void onViewClicked(View view) {
    // The clicked view's id picks the action: back closes the screen, option opens the accident
    // detail, and submit asks the user to confirm before calling operateAccident.
    if (view.getId() == R.id.iv_back) {
      finish();
    }else if (view.getId() == R.id.iv_option){
      ARouter.getInstance()
          .build("/accid/AccidentDetailActivity")
          .withLong("accidentId", accidentId)
          .navigation();
    }else if (view.getId() == R.id.btn_submit){
      new AlertDialog.Builder(mContext)
          .setMessage("是否确定转为自主定责?")
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              getPresenter().operateAccident(accidentId);
            }
          })
          .setCancelable(false)
          .create()
          .show();
    }
  }

  @Override
  public void onReportStateUpdated(AccidentBean accidentBean) {
    // The next poll is queued before the report is inspected, unless the screen is paused. Polling
    // therefore continues until step 2, a switch to self-determined duty, or cancellation removes it.
    handler.removeMessages(1);
    if (!pollingPaused) {
      handler.sendEmptyMessageDelayed(1, 1500);
    }
    // Traffic handle state 1 switches the read-state text and icon (only the first time) and marks
    // the police as called for the wait text.
    if (accidentBean.getTrafficHandleState() == 1){
      if (readStateShown){
        mTvPoliceReadState.setText("等待交警认定(已读)");
        mIvPoliceReadState.setImageResource(R.mipmap.accid_police_read);
        readStateShown = false;
      }
      policeCalled = true;
    }

    // At report step 2 the finish dialog is shown and both loops are removed, including the poll
    // just queued above, so the dialog is not shown again.
    if (accidentBean.getReportStep() == 2){
      if (finishDialog == null){
        finishDialog = new Dialog(mContext, R.style.AccidCustomLoadingDialog);
        finishDialog.setContentView(R.layout.accid_dialog_police_deal_finish);
        finishDialog.setCancelable(false);
      }

      Button checkBtn = (Button) finishDialog.findViewById(R.id.btn_check);
      // The listener is set again each time the dialog is shown. It opens the advice screen for
      // this accident, finishes this activity and dismisses the dialog.
      checkBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ARouter.getInstance()
              .build("/accid/AccidentPoliceAdviceActivity")
              .withLong("accidentId", accidentId)
              .navigation();
          finish();
          finishDialog.dismiss();
        }
      });

      finishDialog.show();

      handler.removeMessages(0);
      handler.removeMessages(1);
    }
  }

  @Override
  public void onPoliceAssistanceResult(AccidentBean accidentBean) {
    // A policeAssistance value of 0 means the accident has moved to self-determined duty: both
    // loops stop, the duty-info screen opens with canUpdate true, and this screen closes. Any
    // other value only shows the toast.
    if (accidentBean.getPoliceAssistance() == 0) {
      // 自主定责
      handler.removeMessages(0);
      handler.removeMessages(1);
      ARouter.getInstance()
          .build("/accid/AccidentDutyInfoActivity")
          .withLong("accidentId", accidentId)
          .withBoolean("canUpdate", true)
          .navigation();
      finish();
    } else {
      showToast("操作失败:001");
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The flag is set so that a reply still in flight after the poll is removed does not queue a
    // new one.
    pollingPaused = true;
    handler.removeMessages(1);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Both the timer and any pending poll are cancelled.
    handler.removeMessages(0);
    handler.removeMessages(1);
  }

  /**
   * A cancelled case stops both loops and shows the cancel dialog. This activity stays open.
   */
  @Override
  public void onCaseCancelled() {
    handler.removeMessages(0);
    handler.removeMessages(1);
    CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
  }
}
