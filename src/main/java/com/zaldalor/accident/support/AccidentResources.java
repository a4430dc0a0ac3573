/*
 * Holds static lookup tables of drawable ids and display strings for accident photo steps, split
 * into two-vehicle ("moreCar") and single-vehicle ("oneCar") sets. Icon and description tables
 * within a set have equal lengths, so one index can address them together. PhotoAdapter reads the
 * description tables after mapping a picture type to an index.
 */
package com.zaldalor.accident.support;

import com.zaldalor.accident.R;

public class AccidentResources {
    /**
     * Eight entries, the same length as moreCarIconsAlt and moreCarPhotoDescriptions.
     */
    public static final int[] moreCarIconsMain = {
            R.drawable.ic_accident_more_before,
            R.drawable.ic_accident_more_after,
            R.drawable.ic_accident_more_on,
            R.drawable.ic_accident_more_owner,
            R.drawable.ic_accident_more_other,
            R.drawable.ic_accident_one_car_jia,
            R.drawable.ic_accident_more_car_jia,
            R.drawable.ic_accident_other
    };

    /**
     * Five entries, the same length as oneCarIconsAlt and oneCarPhotoDescriptions.
     */
    public static final int[] oneCarIcons = {
            R.drawable.ic_accident_one_before,
            R.drawable.ic_accident_one_after,
            R.drawable.ic_accident_one_on,
            R.drawable.ic_accident_one_car_jia,
            R.drawable.ic_accident_other
    };

    public static final int[] moreCarIconsAlt = {
            R.drawable.ic_accident_more_before_1,
            R.drawable.ic_accident_more_after_1,
            R.drawable.ic_accident_more_on_1,
            R.drawable.ic_accident_more_owner_1,
            R.drawable.ic_accident_more_other_1,
            R.drawable.ic_accident_one_car_jia_1,
            R.drawable.ic_accident_more_car_jia_1,
            R.drawable.ic_accident_other_1
    };

    public static final int[] oneCarIconsAlt = {
            R.drawable.ic_accident_one_before_1,
            R.drawable.ic_accident_one_after_1,
            R.drawable.ic_accident_one_on_1,
            R.drawable.ic_accident_one_car_jia_1,
            R.drawable.ic_accident_other_1
    };

    /**
     * Seven entries, one fewer than the icon tables and the same as moreCarUploadTips, which has
     * no entry matching the last description.
     */
    public static final int[] moreCarTipIcons = {
            R.drawable.ic_accident_more_before_tip,
            R.drawable.ic_accident_more_after_tip,
            R.drawable.ic_accident_more_on_tip,
            R.drawable.ic_accident_more_owner_tip,
            R.drawable.ic_accident_more_other_tip,
            R.drawable.ic_accident_owner_car_jia_tip,
            R.drawable.ic_accident_other_car_jar_tip
    };

    /**
     * Six entries, the last two using the same drawable; its length equals uploadTips.
     */
    public static final int[] oneCarTipIcons = {
            R.drawable.ic_accident_one_before_tip,
            R.drawable.ic_accident_one_after_tip,
            R.drawable.ic_accident_one_on_tip,
            R.drawable.ic_accident_owner_car_jia_tip,
            R.drawable.ic_accident_scan_tip,
            R.drawable.ic_accident_scan_tip
    };

    /**
     * PhotoAdapter.setScenes picks index 0 to 4 for picType 0 to 4, 5 for 7, 6 for 10 and 7 for
     * any other type.
     */
    public static final String[] moreCarPhotoDescriptions = {
            "侧前方",
            "侧后方",
            "碰撞部位",
            "本方车辆全景",
            "对方车辆全景",
            "本方车架号",
            "对方车架号",
            "其它现场照片"
    };

    public static final String[] moreCarUploadTips = {
            "侧前方照片必须上传",
            "侧后方照片必须上传",
            "碰撞部位照片必须上传",
            "本方车辆全景照片必须上传",
            "对方车辆全景照片必须上传",
            "本方车架号照片必须上传",
            "对方车架号照片必须上传"
    };

    /**
     * PhotoAdapter.setScenes picks index 0 to 2 for picType 0 to 2, 3 for 7 and 4 for any other
     * type.
     */
    public static final String[] oneCarPhotoDescriptions = {
            "侧前方",
            "侧后方",
            "碰撞部位",
            "车架号",
            "其它现场照片"
    };

    public static final String[] uploadTips = {
            "侧前方照片必须上传",
            "侧后方照片必须上传",
            "碰撞部位照片必须上传",
            "车架号照片必须上传",
            "驾驶证照片必须上传",
            "行驶证照片必须上传"
    };

    public static final String[] accidentTypeNames = {
            "追尾", "逆行", "倒车", "溜车", "开关车门",
            "违反交通信号", "未按规定让行", "并线",
            "全部责任的其他情形", "双方应付同等责任"};
}
