package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.survey.company.AssessCompanyListActivity;
import com.zaldalor.survey.home.detail.SurveyCompleteActivity;
import com.zaldalor.survey.home.detail.SurveyDetailActivity;
import com.zaldalor.survey.home.info.SurveyInfoActivity;
import com.zaldalor.survey.home.perfect.SurveyAccidentInfoActivity;
import com.zaldalor.survey.home.perfect.SurveyAddWreckerActivity;
import com.zaldalor.survey.home.perfect.SurveyEditPictureActivity;
import com.zaldalor.survey.home.perfect.SurveyPhotoAuditActivity;
import com.zaldalor.survey.home.perfect.SurveyWreckerListActivity;
import com.zaldalor.survey.home.record.SurveyRecordActivity;
import com.zaldalor.survey.home.scene.SurveySceneActivity;
import com.zaldalor.survey.home.state.SurveyHomeActivity;
import com.zaldalor.survey.join.SurveyJoinActivity;
import com.zaldalor.survey.join.SurveyorAuthenticationInfoActivity;
import com.zaldalor.survey.join.SurveyorAuthenticationStateActivity;

import java.util.Map;

/**
 * Registers the survey screens under group "survey", matching the "/survey/" path prefix.
 */
public class ARouter$$Group$$survey implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/survey/AssessCompanyListActivity", RouteMeta.build(RouteType.ACTIVITY, AssessCompanyListActivity.class, "/survey/assesscompanylistactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyAccidentInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyAccidentInfoActivity.class, "/survey/surveyaccidentinfoactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyAddWreckerActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyAddWreckerActivity.class, "/survey/surveyaddwreckeractivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyCompleteActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyCompleteActivity.class, "/survey/surveycompleteactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyDetailActivity.class, "/survey/surveydetailactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyEditPictureActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyEditPictureActivity.class, "/survey/surveyeditpictureactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyHomeActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyHomeActivity.class, "/survey/surveyhomeactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyInfoActivity.class, "/survey/surveyinfoactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyJoinActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyJoinActivity.class, "/survey/surveyjoinactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyPerfectWreckerActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyWreckerListActivity.class, "/survey/surveyperfectwreckeractivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyPhotoAuditActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyPhotoAuditActivity.class, "/survey/surveyphotoauditactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyRecordActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyRecordActivity.class, "/survey/surveyrecordactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveySceneActivity", RouteMeta.build(RouteType.ACTIVITY, SurveySceneActivity.class, "/survey/surveysceneactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyorAuthenticationInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyorAuthenticationInfoActivity.class, "/survey/surveyorauthenticationinfoactivity", "survey", null, -1, -2147483648));
    atlas.put("/survey/SurveyorAuthenticationStateActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyorAuthenticationStateActivity.class, "/survey/surveyorauthenticationstateactivity", "survey", null, -1, -2147483648));
  }
}
