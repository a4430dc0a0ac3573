/*
 * Holds a score, a fault count, the last detection time and a list of detection items, each
 * listing its own fault codes.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

public class CarDectedResult {
    public float score;//行车状态分数
    public int faultCount;
    public String lastDetectTime;
    public List<DetectionItem> detectionItems;//检测项

    /**
     * DetectionItem and FaultItem are inner classes, not static ones, so each FaultItem needs an
     * enclosing DetectionItem, which in turn needs an enclosing CarDectedResult.
     */
    public class DetectionItem {
        public String title;//检测项名字
        public String icon;//检测项图片
        public List<FaultItem> faultItems;//故障项

        public class FaultItem {
            public String faultCode;
            public String faultDescription;
        }
    }

}
