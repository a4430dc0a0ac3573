/*
 * Composes a topic post from a picture or video, a text, a topic label and a location, and hands
 * it to TopicInfoPresenter on publish. initData fills the screen either from the
 * TopicInfoSaveHandler draft (after a failed publish) or from the intent extras, and then asks for
 * a location fix. The fix comes back from TopicLocationPresenter, the base presenter, through
 * onLocationReceived. Other screens return results in onActivityResult: ChooseLocationActivity
 * with request code 0, PublishChooseTopicActivity with code 1, and the overlay permission settings
 * with code 1000. Code 2 is used for the location permission request. Publishing finishes this
 * screen and any ChoosePhotosActivity still registered in AppManager.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.contract.PhotoListContract;
import com.zaldalor.pinan.activitys.newtopic.presenter.TopicLocationPresenter;
import com.zaldalor.forum.ChooseLocationActivity;
import com.zaldalor.forum.ChoosePhotosActivity;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.config.AppSettings;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题详情页
 */

public class TopicInfoActivity extends BaseMvpActivity implements PhotoListContract.PhotoListView,
    TopicInfoContract.View {
  @BindView(R.id.tv_topic_info_cancel)
  TextView mTvTopicInfoCancel;
  @BindView(R.id.tv_topic_info_publish)
  TextView mTvTopicInfoPublish;
  @BindView(R.id.rl_topic_info_title)
  RelativeLayout mRlTopicInfoTitle;
  @BindView(R.id.iv_topic_picture)
  ImageView mIvTopicPicture;
  @BindView(R.id.ee_topic_input)
  EditText mEeTopicInput;
  @BindView(R.id.tv_topic_info_id)
  TextView mTvTopicInfoId;
  @BindView(R.id.ll_topic_info_location)
  LinearLayout mLlTopicInfoLocation;
  @BindView(R.id.tv_topic_info_address)
  TextView mTvTopicInfoAddress;
  @BindView(R.id.ll_topic_info)
  LinearLayout mLlTopicInfo;

  private NearAreaBean nearArea;
  private TopicInfoContract.Presenter presenter;
  /**
   * Picture path taken from the intent or the draft. When it is null or empty, publish sends
   * nothing but still closes the screen.
   */
  private String pictureUrl;
  /**
   * Compared with the top name of the place returned by ChooseLocationActivity to detect the "hide
   * location" choice.
   */
  private final String hiddenLocationText = "不显示位置";
  private TopicInfoActivity activity = this;
  /**
   * These coordinates are what publish sends. They are set only from a chosen place or from the
   * draft. onLocationReceived writes coordinates into nearArea and not into these fields.
   */
  private double latitude;
  private double longitude;
  private int topicId = 0;
  private String topicTitle;
  private int mediaType;
  private String videoPath;
  /**
   * Set only when a place is chosen. publish turns a null value, or the hidden-location text, into
   * "" before sending.
   */
  private String city;
  /**
   * Sent as the location mode. It becomes modeNone (0) on a hidden choice or a fresh location fix,
   * and modeCity (1) when a real place is chosen.
   */
  private int locationType;
  private final int modeNone = 0;
  private final int modeCity = 1;
  private final int modeDistrict = 2;

  private final int modeDefault = modeCity;
  private final int modeHidden = modeNone;

  @Override
  protected BasePresenter2 newPresenter() {
    // The base presenter handles location, and requestLocation casts getPresenter() to it. Publishing goes
    // through the separate presenter field set in initView.
    return createPresenter();
  }

  @Override
  protected int getLayoutView(Bundle saveInstanceState) {
    return R.layout.activity_topic_info;
  }

  /**
   * newPresenter returns this object, and requestLocation and onRequestPermissionsResult cast
   * getPresenter() to TopicLocationPresenter, so an override must return that type.
   */
  protected TopicLocationPresenter createPresenter() {
    return new TopicLocationPresenter();
  }

  @Override
  protected void initView(Bundle saveInstanceState) {
    presenter = new TopicInfoPresenter(this);
  }

  @Override
  protected void initData() {
    // 判断是否出错后返回
    boolean isError = getIntent().getBooleanExtra("isFromError", false);
    // Returning after a failed publish restores the draft from TopicInfoSaveHandler and then clears it.
    // A later start therefore takes the other branch and needs "mTopic".
    if (isError) {
      mEeTopicInput.setText(TopicInfoSaveHandler.getContent());
      topicId = TopicInfoSaveHandler.getTopicId();
      pictureUrl = TopicInfoSaveHandler.getFilePath();
      mTvTopicInfoAddress.setText(TopicInfoSaveHandler.getAddress());
      // The saved coordinates pass through CoordTransform.convert. Index 0 of the result becomes
      // latitude and index 1 becomes longitude.
      double[] ds = CoordTransform.convert(TopicInfoSaveHandler.getLat(), TopicInfoSaveHandler.getLong());
      latitude = ds[0];
      longitude = ds[1];
      locationType = TopicInfoSaveHandler.isLocation();
      topicTitle = TopicInfoSaveHandler.getTopicTitle();
      videoPath = TopicInfoSaveHandler.getVideoPath();
      mediaType = TopicInfoSaveHandler.getMediaType();
      mTvTopicInfoId.setText(topicTitle);
      // The draft is destroyed only after every value has been read from it.
      TopicInfoSaveHandler.destroyInstance();
    } else {
      // If the "mTopic" extra is missing in this branch, mTopic is null and the next line throws
      // NullPointerException.
      TopicTypeBean mTopic = (TopicTypeBean) getIntent().getSerializableExtra("mTopic");
      topicId = mTopic.id;
      topicTitle = mTopic.title;
      // The path comes from the "pickture" extra. videoPath is read only for mediaType 1 and
      // otherwise stays null.
      pictureUrl = getIntent().getStringExtra("pickture");
      mediaType = getIntent().getIntExtra("mediaType", 0);
      if (mediaType == 1) {
        videoPath = getIntent().getStringExtra("videoPath");
      }

      mEeTopicInput.setHint("#这一刻的想法");
      mTvTopicInfoId.setText(topicTitle);
    }
    // The thumbnail is decoded at 90 by 90 dp, skips the disk cache, and falls back to the error
    // drawable if loading fails. A location request follows in every case, including the draft
    // branch.
    if (pictureUrl != null) {
      Glide.with(this).load(pictureUrl)
              .asBitmap()
              .placeholder(R.drawable.tj)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .override(DensityUtils.dp2px(this, 90),
                      DensityUtils.dp2px(this, 90))
              .error(getResources().getDrawable(R.mipmap.ic_default_global_square))
              .into(mIvTopicPicture);
    }

    mEeTopicInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher only warns once the text reaches 140 characters. It does not shorten or
        // block the text.
        if (s.toString().length() >= 140) {
          showToast("话题内容不能超过140个字");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    //位置区域请求定位
    requestLocation();
  }

  @OnClick({
      R.id.tv_topic_info_cancel, R.id.tv_topic_info_publish, R.id.tv_topic_info_id,
      R.id.tv_topic_info_address, R.id.iv_topic_picture
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_topic_info_cancel://取消
        // Marks the topic page as closed in AppSettings before leaving without publishing.
        AppSettings.getInstance().setTopicPageClosed(true);
        finish();
        break;
      case R.id.tv_topic_info_publish://发布
        MobclickAgent.onEvent(activity, "3_3");
        // On API 23 and above, publish(true) runs only when the overlay permission is already
        // held. Otherwise the dialog appears and nothing is sent yet. Any exception here falls
        // back to publish(false).
        try {
            //高于安卓6.0 需要申请权限
            if (Build.VERSION.SDK_INT >= 23) {
              if (Settings.canDrawOverlays(this)) {
                  publish(true);
              } else {
                showOverlayPermissionDialog();
              }
            } else {
                publish(true);
            }
        }catch (Exception e) {
            try {
                publish(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        break;
      case R.id.tv_topic_info_id://选择标签
        Intent intent = new Intent(this, PublishChooseTopicActivity.class);
        intent.putExtra("topicId", topicId);
        // PublishChooseTopicActivity preselects this topicId. Its result is handled under request
        // code 1.
        startActivityForResult(intent, 1);
        break;
      case R.id.tv_topic_info_address://地址点击
        intent = new Intent(this, ChooseLocationActivity.class);
        // nearArea is null until a fix or a choice has arrived.
        intent.putExtra("mLocationBean", nearArea);
        startActivityForResult(intent, 0);
        break;
      case R.id.iv_topic_picture://图片
        previewPicture();
        break;
    }
  }

  private void showOverlayPermissionDialog() {
    // The dialog is not cancelable. "取消" closes it without publishing, and a failure to open
    // settings publishes with isDefault false.
    new AlertDialog.Builder(activity).setTitle("权限申请")
        .setMessage("此功能需要授予系统悬浮窗权限,是否开启?")
        .setNegativeButton("取消", null)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
              Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
              intent.setData(Uri.parse("package:" + getPackageName()));
              startActivityForResult(intent, 1000);
            } catch (Exception e) {
              try {
                publish(false);
              } catch (Exception e1) {
                e1.printStackTrace();
              }
            }
          }
        })
        .setCancelable(false)
        .show();
  }

  /**
   * The declared exception lets callers retry with isDefault false.
   */
  private void publish(boolean isDefault) throws Exception {
    if (!TextUtils.isEmpty(pictureUrl)) {
      String content = mEeTopicInput.getText().toString().trim();
      // For example, a null city and the "不显示位置" text both become "" before sending.
      if (TextUtils.isEmpty(city)||city.equals("不显示位置")) {
        city = "";
      }
      presenter.sendTopicPicture(pictureUrl, content, city, locationType, latitude, longitude,
              topicId, topicTitle,mediaType,videoPath,isDefault);
    }
    // These steps run even when nothing was sent because the picture is empty.
    AppSettings.getInstance().setTopicPageClosed(true);
    finish();

    ChoosePhotosActivity photosActivity = (ChoosePhotosActivity) AppManager.getInstance()
            .getActivity("ChoosePhotosActivity");
    if (photosActivity != null) {
      photosActivity.finish();
    }
  }

  /**
   * 预览大图
   */
  private void previewPicture() {
    // Wraps the single path in a one-item list with id 1 under "imgs" for the ARouter preview
    // route.
    List<MediaBean> mediaBeens = new ArrayList<>();
    MediaBean mediaBean = new MediaBean();
    mediaBean.originUrl = pictureUrl;
    mediaBean.id = 1;
    mediaBeens.add(mediaBean);
    Bundle bundle = new Bundle();
    bundle.putSerializable("imgs", (Serializable) mediaBeens);
    ARouter.getInstance().build("/base/PreviewImageActivity").with(bundle).navigation();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request 0, the returned "mLocationBean" is used without a null check. The hidden choice
    // zeroes the coordinates on both the bean and the fields, sets modeNone and empties city. Any
    // other place sets modeCity and copies its coordinates and city.
    if (requestCode == 0 && data != null) {
      nearArea = (NearAreaBean) data.getSerializableExtra("mLocationBean");
      if (nearArea.getNameTop().equals(hiddenLocationText)) {//不显示位置
        nearArea.latitude = 0;//不显示位置，上传经纬度为空
        latitude = 0;
        nearArea.longitude = 0;
        longitude = 0;
        locationType = modeNone;
        city = "";
      } else {
        locationType = modeCity;
        latitude = nearArea.latitude;
        longitude = nearArea.longitude;

        city = nearArea.city;
      }
      // The address label shows the bean's city in both branches.
      mTvTopicInfoAddress.setText(nearArea.getCity());
    } else if (requestCode == 1) {
      // Cancelling gives null data and keeps the current topic. A returned topic with an empty
      // title is ignored as well.
      if (data != null) {
        TopicTypeBean choosedTopic = (TopicTypeBean) data.getExtras().getSerializable("mTopic");
        if (choosedTopic != null && !TextUtils.isEmpty(choosedTopic.title)) {
          topicTitle = choosedTopic.title;
          topicId = choosedTopic.id;
          mTvTopicInfoId.setText(topicTitle);
        }
      }
    } else if (requestCode == 1000) {
      if (Build.VERSION.SDK_INT >= 23) {
        if (!Settings.canDrawOverlays(this)) {
          showToast("权限授予失败,无法开启悬浮窗");
          try {
            publish(false);
          } catch (Exception e) {
          }
        } else {
          showToast("悬浮窗授予成功");
        }
      }
    }
  }

  private void requestLocation() {
    // On API 23 and above, location starts only once fine location permission is held. Otherwise
    // permission is requested with code 2, and the fix starts from onRequestPermissionsResult if
    // the user grants it. A denial leaves the location unset without any message.
    if (Build.VERSION.SDK_INT >= 23) {//如果 API level 是大于等于 23(Android 6.0) 时
      int hasLocationPermission =
              ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

      if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
        //已有定位权限，开始定位
        ((TopicLocationPresenter) getPresenter()).startLocation(activity);
      } else if (hasLocationPermission == PackageManager.PERMISSION_DENIED) {     //申请权限。
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
        }, 2);  //自定义的code
      }
    } else {
      ((TopicLocationPresenter) getPresenter()).startLocation(activity);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 2://自定义的code
        // Only the first grant result is checked, which matches the single permission that was
        // requested.
        if (grantResults != null && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          //已经成功授权了，开启定位
          ((TopicLocationPresenter) getPresenter()).startLocation(activity);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onLocationReceived(BDLocation location) {
    // The fix fills only nearArea and the label. Publishing without choosing a place still sends
    // the coordinates held in the latitude and longitude fields, which are zero unless restored
    // from the draft, together with an empty city.
    nearArea = new NearAreaBean();
    nearArea.nameTop = location.getAddress().address;
    nearArea.city = location.getCity();
    nearArea.latitude = location.getLatitude();
    nearArea.longitude = location.getLongitude();
    // 0 is modeNone, so a fresh fix alone never marks the post as showing a city.
    locationType = 0;

    mTvTopicInfoAddress.setText(nearArea.getCity());
  }

  @Override
  public void onLocationFailed() {
    showToast("定位失败");
  }
}
