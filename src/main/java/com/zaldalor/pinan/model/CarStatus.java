/*
 * Vehicle status snapshot. securityStatus is a long whose low bits, per the notes above it, each
 * flag one state such as door lock or ignition. The other fields are small ranged values.
 */
package com.zaldalor.pinan.model;

public class CarStatus {

    //"securityStatus":61,
    //"oilAmount":40,
    //"shockLevel":0,
    //"riskCount":1

    //0位表示遥控是否开启，

    //1位表示无钥匙点火开启，

    //2位表示车门是否上锁，1位上锁，0位开锁

    //3位表示车窗是否关闭，1位关闭，0位开启

    //4位表示发动机是否点火，1位点火，0位熄火

    //5位表示侧翻,1位表示侧翻

    public long securityStatus;
    public int oilAmount;//油箱油量（百分比）:0-100
    public int shockLevel;//震动级别:0-5
    public int riskCount;//天风险驾驶项：int 0-5

    @Override
    public String toString() {
        // The printed label reads CarStatusFragment1, not CarStatus.
        return "CarStatusFragment1{" +
                "securityStatus=" + securityStatus +
                ", oilAmount=" + oilAmount +
                ", shockLevel=" + shockLevel +
                ", riskCount=" + riskCount +
                '}';
    }
}
