/*
 * Holds the ARouter path strings used to open screens; each path must equal the one in the
 * target's @Route annotation exactly, as InsuranceCompanyListActivity does with
 * INSURANCE_COMPANY_LIST. The values are const so they can serve as annotation arguments, which
 * also means they are inlined into each caller at compile time, so changing one requires
 * rebuilding everything that uses it. The first path segment is the ARouter group, and a group's
 * routes are loaded together the first time any path in it is opened.
 */
package com.zaldalor.basemodule.util

/**
 * Because this is a Kotlin object with const members, Java callers read these values as static
 * fields on ARouterConstant without going through an instance.
 */
object ARouterConstant {
    /**基础库**/
    //公共库
    const val BASE_PREVIEW_IMAGE_ACTIVITY = "/base/PreviewImageActivity"   //预览图片
    /**
     * This route is in the "base" group, like BASE_PREVIEW_IMAGE_ACTIVITY and
     * INSURANCE_COMPANY_LIST; every path below uses another group.
     */
    const val BASE_SYSTEM_TAKE_PHOTO = "/base/SystemTakePhotoActivity"   //拍照功能
    /**
     * InsuranceCompanyListActivity registers this path. It reads the "id" and "mileageVisible"
     * extras as input and, when launched for a result, returns the chosen company under the
     * "company", "name" and "id" extras.
     */
    const val INSURANCE_COMPANY_LIST = "/base/InsuranceCompanyListActivity"


    //首页
    const val HOME = "/main/HomeActivity"
    //登录
    const val LOGIN = "/login/LoginActivity"
    //关于
    const val ABOUT = "/main/AboutActivity"
    //隐私政策
    const val MAIN_PRIVACY = "/main/PrivacyPolicyActivity"
    //用户协议
    const val MAIN_PROTOCOL = "/main/ProtocolActivity"
    //WebView
    const val MAIN_WEBVIEW = "/main/WebViewActivity"
    //用户认证
    const val USER_ACTH = "/main/AuthenticationActivity"
    //我的
    const val USER_CENTER = "/main/MyCenterActivity"
    //反馈
    const val USER_FEEDBACK = "/main/FeedBackActivity"
    //详细资料
    const val USER_DETAIL = "/main/MineDetailActivity"
    /**
     * This is distinct from USER_DETAIL above: each path string opens its own registered activity,
     * and two constants sharing a value would open the same one.
     */
    const val USER_INFO = "/main/MineInfoActivity"
    //性别
    const val USER_SEX = "/main/MineSexActivity"
    //设备捕捉/回放
    const val DEVICE_CAPTURE = "/main/MirrorCaptureActivity"
    //相册详情
    const val DEVICE_CAPTURE_ALBUM_DETAIL = "/main/MirrorAlbumActivity"
    /**
     * The CAR_CHOOSE routes, CAR_DETAIL, CAR_UPDATE and MARKET share the "main" group, unlike
     * CAR_SERVICE and the CAR_RESCUE routes further down, which use "car".
     */
    const val CAR_CHOOSE_BRAND = "/main/ChooseBrandActivity"
    const val CAR_CHOOSE_MODEL = "/main/ChooseModelActivity"    //车辆型号
    const val CAR_CHOOSE_SERIES = "/main/ChooseSeriesActivity"
    const val CAR_CHOOSE_YEAR = "/main/ChooseYearActivity"    //车辆年款
    const val CAR_DETAIL = "/main/CarDetailActivity"
    const val CAR_UPDATE = "/main/UpdateCarActivity"
    const val MARKET = "/main/MarketActivity"
    //上传照片
    const val USER_CAR_PHOTO_EDIT = "/main/CarPhotoEditActivity"
    const val USER_CAR_PHOTO_INFO = "/main/CarPhotoInfoActivity"
    //保险中心
    const val INSURANCE_LIST = "/main/InsuranceListActivity"
    const val INSURANCE_UPDATE = "/main/InsuranceUpdateActivity"
    const val INSURANCE_TAKE_PHOTO= "/main/InsuranceTakePhotoActivity"
    const val ROUTE_SCORE_HOME = "/main/RouteScoreHomeActivity"
    /**
     * ROUTE_LIST, ROUTE_DETAIL and ROUTE_TRACK use the "device" group, while ROUTE_SCORE_HOME
     * above stays in "main", so opening them loads a different route table.
     */
    const val ROUTE_LIST = "/device/DrivingRouteListActivity"
    const val ROUTE_DETAIL = "/device/RouteDetailActivity"
    const val ROUTE_TRACK = "/device/RouteTrackActivity"
    //免打扰设置
    const val DISTURB_SETTING = "/main/DisturbSetActivity"
    const val SETTING = "/main/SettingActivity"
    //签名
    const val USER_SIGNATURE = "/main/MineSignatureActivity"
    //选择城市
    const val CHOOSE_PROVINCE = "/main/ChooseProvinceActivity"     //选择省
    const val CHOOSE_CITY_ONE = "/main/ChooseOneCityActivity"      //选择市
    const val CHOOSE_CITY_MORE = "/main/ChooseMoreCityActivity"    //选择城市

    const val READER_HOME = "/main/ReaderActivity"
    const val READER_DETAIL = "/main/ReaderDetailActivity"

    /**
     * This route stays in "main", while VIOLATION_DETAIL, VIOLATION_HOME and VIOLATION_RECORD are
     * in the "violation" group.
     */
    const val VIOLATION_VEHICLE_INFO = "/main/ViolationVehicleActivity"      //违章查询车辆

    //行车安全
    const val TRAFFIC_INFO = "/main/TrafficInfoActivity"   //交通信息
    const val DRIVER_SETTING = "/main/DriverSetActivity"   //驾驶员设置
    const val CATCH_CAR = "/main/CatchCarActivity"    //捕捉车辆
    //设置
    const val APP_INFO = "/main/AppInfoActivity"    //APP信息
    //设置
    const val NOTIFY_SETTING = "/main/NotifySetActivity"    //设置
    const val NOTIFY_SECURITY = "/main/SecurityActivity"    //安全机构信息
    const val NOTIFY_SECURITY_DETAIL = "/main/SecurityDetailActivity"    //安全机构详情信息
    const val NOTIFY_MESSAGE = "/main/MessageActivity"    //消息通知Activity

    //发现
    const val FORUM_VIDEO_PLAY = "/forum/VideoPlayActivity"    //视频播放
    /**
     * This route is in the "forum" group, shared with FORUM_VIDEO_PLAY and POST_DETAIL.
     */
    const val FORUM_CHOOSE_PHOTOS = "/forum/ChoosePhotosActivity"    //选择照片

    //设置
    const val BIND_MOBILE = "/main/BindMobileActivity"    //绑定手机
    const val BIND_WECHAT = "/main/BindWechatActivity"    //绑定微信
    const val USER_NICK_NAME = "/main/MineNickNameActivity"    //修改昵称
    const val USER_REGION = "/main/MineRegionActivity"    //修改地区
    const val USER_INDUSTRY = "/main/MineIndustryActivity"    //修改行业

    //用户认证
    const val USER_DRIVER_LICENSE_ACTH = "/main/DriverLicenseAuthActivity"  //原驾照认证
    /**
     * This is the only route in the "driver" group; the license routes around it are all in
     * "main".
     */
    const val DRIVER_LICENSE_TAKE_PHOTOS = "/driver/DriverLicenseTakePhotoActivity"//拍摄行驶证
    const val USER_DRIVING_LICENSE_ACTH = "/main/DrivingLicenseAuthActivity"  //驾驶证验证
    const val USER_DRIVING_LICENSE_ACTH_SUCCESS = "/main/DrivingLicenseSuccessActivity"  //驾驶证验证完成
    const val USER_DRIVER_LICENSE_ACTH_SUCCESS = "/main/DriverLicenseSuccessActivity"  //原驾照验证完成
    const val USER_ID_CARD_EDIT = "/main/IDCardEditActivity"
    const val USER_ID_CARD_INFO = "/main/IDCardInfoActivity"
    //我的钱包
    const val USER_INTEGRAL_TASK = "/main/IntegralTaskActivity"  //我的积分列表
    const val USER_INTEGRAL_RECORD = "/main/IntegralRecordActivity"  //我的积分记录
    const val USER_ADD_BANK_CARD = "/main/UserAddBankCardActivity"  //添加银行卡
    /**
     * This is the only route here in the "shop" group.
     */
    const val SHOP_INTEGRAL_HOME = "/shop/IntegralShopActivity"

    //设备
    const val DEVICE_WIFI_INFO = "/device/WifiInfoActivity"
    /**
     * This route, DEVICE_WIFI_INFO above and DEVICE_SETTING below use "device", the same group as
     * DEVICE_ADAS_SETTING and the ROUTE_ paths. The DEVICE_ paths from DEVICE_DETAIL onward are in
     * "main".
     */
    const val DEVICE_WIFI_SETTING = "/device/WifiSettingActivity"
    const val DEVICE_SETTING = "/device/MirrorSettingActivity"
    const val DEVICE_DETAIL = "/main/DeviceDetailActivity"
    const val DEVICE_FILE_LIST = "/main/DeviceFileActivity"
    const val DEVICE_BIND = "/main/BindDeviceActivity"
    const val DEVICE_BIND_LICENSE_PLATE = "/main/BindLicensePlateActivity"
    const val DEVICE_BIND_COMPLETE = "/main/BindDeviceCompleteActivity"
    const val DEVICE_FLOW_INFO = "/main/FlowInfoActivity"
    const val DEVICE_FLOW_RECORD = "/main/FlowRecordActivity"
    const val DEVICE_ACTIVATE_INFO = "/main/DeviceActivateInfoActivity"
    const val DEVICE_ACTIVATE_SUCCESS = "/main/DeviceActivateSuccessActivity"
    const val DEVICE_STATUS_INFO = "/main/DeviceStatusHintActivity"
    /**
     * Although it sits among the device routes, this one is in the "violation" group with
     * VIOLATION_HOME and VIOLATION_RECORD.
     */
    const val VIOLATION_DETAIL = "/violation/ViolationDetailsActivity"//违章详情

    const val DEVICE_ADAS_SETTING = "/device/AdasSettingActivity"  //adas设置

    /**
     * This is the only route in the "live" group.
     */
    const val DEVICE_LIVE_LIVINGACTIVITY = "/live/LivingActivity" //设备直播

    /**
     * 个人中心
     * */
    const val USER_FOLLOW = "/main/UserFollowActivity"//关注
    const val USER_FANS = "/main/UserFansActivity"//粉丝

    /**
     * 发现
     */
    const val POST_DETAIL = "/forum/PostDetailsActivity"//话题详情


    /**
     * 车辆违章
     */
    const val VEHICLE_VIOLATION_QUERY = "/main/VehicleViolationQueryActivity"  // 车辆违章查询
    /**
     * VEHICLE_VIOLATION_QUERY and this detail route are in "main", not in the "violation" group
     * used by VIOLATION_DETAIL.
     */
    const val VEHICLE_VIOLATION_DETAIL = "/main/VehicleViolationDetailActivity"  //车辆违章详情

    /**
     * 行驶证识别
     */
    const val USER_DRIVING_LICENSE_INFO = "/main/DrivingLicenseInfoActivity"//行驶证认证详情
    /**
     * Navigation follows the path string rather than the constant name, so this opens whatever
     * registers "/main/ConfirmVehicleLicenseInfoActivity".
     */
    const val USER_DRIVING_LICENSE_EDIT = "/main/ConfirmVehicleLicenseInfoActivity"//确认行驶证信息
    const val USER_DRIVER_LICENSE_INFO = "/main/DriverLicenseInfoActivity"//原驾照信息详情
    const val USER_DRIVER_LICENSE_EDIT = "/main/ConfirmDriverLicenseInfoActivity"//确认原驾照信息


    /**
     * 事故
     */
    const val ACCIDENT_HOME = "/accid/AccidentHomeActivity"//事故首页
    /**
     * The whole accident block, including SIGN_NAME, uses the "accid" group, so its routes are
     * loaded together.
     */
    const val ACCIDENT_RECORD = "/accid/AccidentRecordActivity"//事故记录
    const val ACCIDENT_DETAIL = "/accid/AccidentDetailActivity"//事故详情
    const val ACCIDENT_SUBMIT = "/accid/AccidentSubmitEvidenceActivity"//事故主动报案
    const val ACCIDENT_SINGLE_REPORT = "/accid/OneCarPerfectInfoActivity"//单车报案
    const val ACCIDENT_SUBMIT_SUCCESS = "/accid/AccidentSubmitSuccessActivity"//事故主动报案成功
    const val ACCIDENT_MORE_REPORT = "/accid/MoreCarPerfectInfoActivity"//多车报案
    const val ACCIDENT_POLICE_HELP = "/accid/AccidentPoliceHelpActivity"//报警处置注意事项
    const val ACCIDENT_POLICE_ADVICE = "/accid/AccidentPoliceAdviceActivity"//报警特殊情况说明
    const val ACCIDENT_DUTY_INFO = "/accid/AccidentDutyInfoActivity"// 事故责任说明
    const val ACCIDENT_LICENSE_INFO = "/accid/AccidentLicenseInfoActivity"//事故车辆信息
    const val SIGN_NAME = "/accid/SignNameActivity"//手写确认签名

    /**
     * 报案流程
     */
    const val SURVEY_HOME = "/survey/SurveyHomeActivity"//报案首页
    /**
     * All routes in this block share the "survey" group. SURVEY_ASSESS_COMPANY_LIST is a separate
     * route from the "base" INSURANCE_COMPANY_LIST.
     */
    const val SURVEY_RECORD = "/survey/SurveyRecordActivity"//我的报案
    const val SURVEY_JOIN = "/survey/SurveyJoinActivity"//加入代勘
    const val SURVEY_SUBMIT_ACCIDENT = "/survey/SurveyAccidentInfoActivity"//报案信息
    const val SURVEY_INFO = "/survey/SurveyInfoActivity"//上传资料
    const val SURVEY_COMPLETE = "/survey/SurveyCompleteActivity"//完成
    const val SURVEY_AUTH_INFO = "/survey/SurveyorAuthenticationInfoActivity"//实名认证
    const val SURVEY_AUTH_STATE = "/survey/SurveyorAuthenticationStateActivity"//认证状态
    const val SURVEY_ADD_WRECKER = "/survey/SurveyAddWreckerActivity"//添加拖车
    const val SURVEY_PERFECT_WRECKER = "/survey/SurveyPerfectWreckerActivity"//完善拖车
    const val SURVEY_ASSESS_COMPANY_LIST= "/survey/AssessCompanyListActivity"//定损公司列表
    const val SURVEY_SCENE = "/survey/SurveySceneActivity"//相机
    const val SURVEY_EDIT_PICTURE = "/survey/SurveyEditPictureActivity"//图片编辑
    const val SURVEY_DETAIL = "/survey/SurveyDetailActivity"//报案详情


    /**
     * 车服
     */
    const val CAR_SERVICE = "/car/CarServiceActivity"//车商服务
    /**
     * This route is in the "car" group, shared with the CAR_RESCUE routes below.
     */
    const val CAR_SERVICE_DETAIL = "/car/CarServiceDetailActivity"


    /**
     * 违章
     */
    const val VIOLATION_HOME = "/violation/TakeViolationActivity"//违章拍摄首页
    /**
     * This route is in the same "violation" group as VIOLATION_HOME and VIOLATION_DETAIL.
     */
    const val VIOLATION_RECORD = "/violation/ReportRecordActivity"//违章举报记录
    /**
     * 车辆救援
     */
    const val CAR_RESCUE = "/car/CarRescueActivity"//车辆救援首页
    const val CAR_RESCUE_RECORD = "/car/CarRescueRecordActivity"//我的救援，救援记录
    const val CAR_RESCUE_MAP = "/car/CarRescueMapActivity"//救援地图
    /**
     * As elsewhere, the path string decides the target; here it is "/car/ChooseRescueMchActivity"
     * in the "car" group.
     */
    const val CAR_RESCUE_MERCHANT = "/car/ChooseRescueMchActivity"//救援商家列表
    const val CAR_RESCUE_DETAIL = "/car/CarRescueDetailActivity"//救援详情
}
