package com.zaldalor.pinan.bean;

/**
 * 车状态
 */
public class CarStatus {
    /**
     *   4,//案件最高报警
     3,//安全因子
     7,//油耗
     1310722, //电瓶
     3,//急刹车
     3,//急加速
     3,//急转弯
     1//超速
     */
    public long securityStatus;//安全隐患 0：无隐患
    /**
     * An int, so any fractional per-100-km figure is lost.
     */
    public int oilAmount;//百公里油耗
    /**
     * Only values above 3 mean shaking; exactly 3 counts as none.
     */
    public int shockLevel; //震级，大于3表示有抖动
    public int riskCount;//风险警报

    @Override
    public String toString() {
        return "HomeFragment{" +
                "securityStatus=" + securityStatus +
                ", oilAmount=" + oilAmount +
                ", shockLevel=" + shockLevel +
                ", riskCount=" + riskCount +
                '}';
    }
}
