/*
 * Groups an evidence report's level and position with its scene photos as base64 strings plus
 * device model and shooting time.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

public class TakeEvidenceReport {
    public Accident accident;
    public List<Scenes> scenes;

    public static class Accident {
        public int type;// 1 三者关系,2 三车及以上
        public double latitude;
        public double longitude;
    }

    /**
     * Per the comment, picType starts at 1, with no value 0 for a general scene photo as
     * AccidentDetail.Scene has.
     */
    public static class Scenes {
        /*
        数据类型
1：汽车前方俯视照片
2：车前方正视照片
3：车后方俯视照片
4：车后方正视照片
5：车左方照照片
6：车右方正视照片
         */
        public int picType;
        public String pic;//base64字符串
        public String deviceModel;//设备型号
        public String shootTime;//拍摄时间(格式: yyyy-MM-dd HH:mm:ss)
    }

    @Override
    public String toString() {
        // Accident and Scenes do not override toString, so only class names and hash codes appear
        // here.
        return "TakeEvidenceReport{" +
                "accident=" + accident +
                ", scenes=" + scenes +
                '}';
    }
}
