/*
 * Holds one accident's full record in three public parts: the accident itself, a list of wrecker
 * entries and a list of scene photos, each a static nested class with only public fields. Nothing
 * is computed here. Each field keeps whatever is assigned to it, and until then ints read 0,
 * doubles 0.0 and references null. Scene and Wrecker each carry their own accidentId, and no code
 * here checks it against accident.id.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

/**
 * 事故详情
 */
public class AccidentDetail {
    /**
     * Null until assigned, in which case toString prints accident=null rather than failing.
     */
    public Accident accident;
    public List<Wrecker> wreckers;//拖车信息
    /**
     * The list's order is kept as given; picType on each entry, not its position, says which view
     * a photo shows.
     */
    public List<Scene> scenes;

    @Override
    public String toString() {
        // Prints wreckers before accident, although the fields are declared the other way round.
        // Each list prints through its own toString, so every Scene and Wrecker appears in full,
        // and a null list prints as null.
        return "AccidentDetail{" +
                "wreckers=" + wreckers +
                ", accident=" + accident +
                ", scenes=" + scenes +
                '}';
    }

    /**
     * 现场照片信息
     */
    public static class Scene{
        /**
         数据类型
         0：现场照片
         1：汽车前方俯视照片
         2：车前方正视照片
         3：车后方俯视照片
         4：车后方正视照片
         5：车左方照照片
         6：车右方正视照片
         */
        public int picType;
        public String pic;
        /**
         * Set per photo and not filled in from the enclosing AccidentDetail, so it can differ from
         * accident.id.
         */
        public int accidentId;//事故Id

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null pic prints as 'null', which
            // looks the same as the text null.
            return "Scene{" +
                    "picType=" + picType +
                    ", pic='" + pic + '\'' +
                    ", accidentId=" + accidentId +
                    '}';
        }
    }

    /**
     * 事故基本信息
     */
    public static class Accident{
        public int uid;
        public int id;//事故Id 三种情况会返回  1.申请协助 2.使用申请协助的服务取消服务 3.此时用户被责令改正返回
        public String categoryName;//事故类型
        public String accidentTime;//事故时间
        public int categoryId;
        public int dutyCategoryId;//事故责任分类Id
        public String dutyCategoryName;//责任描述
        public int type;//事故等级 (1 三者关系, 2 三车及以上, 3 单车)
        /**
         * The place is held twice, as the latitude and longitude doubles and as the location text,
         * and nothing here keeps the two in step.
         */
        public double latitude;//事故地点
        public double longitude;//事故地点
        public String location;//事故地点
        public int policeTreatmentId;//处理号,描述是否需要报警,0不需要,其他值需要
        public String channelEndTime; //车主取消协助时间
        public String channelRemark; //车主取消协助原因
        public String trafficRemark; //路政拒绝原因
        public int trafficHandleState; //路政处理状态
        /**
         * A plain int with no range check; an unset instance reads 0, which the listed codes treat
         * as in progress rather than unknown.
         */
        public int reportStep;// 事故完成情况 -1 事故已取消 0 事故处理中 1 等待路政确认 2 路政已通过等待拖车接单 3 拖车接单 4 拖车到达 5 现场取证完成 6 保险取证完成 7 修车厂提车 8 事故处理完成
        public String liabilityProtocols;//责任认定书
        public String assistanceStartTime;//开始处理事故时间
        /**
         * Every time in this class is kept as an unparsed String, so ordering or comparing two of
         * them depends on their text format.
         */
        public String serverTime;//服务器时间
        public String desc;//事故描述
        public int policeAssistance;////0: 无救援请求； 1: 有救援请求。  2: 救援请求正在处理  3: 救援成功
        @Override
        public String toString() {
            // Prints every field of the class, quoting the String ones, so the output can grow
            // long when remarks or desc are long.
            return "Accident{" +
                    "uid=" + uid +
                    ", id=" + id +
                    ", categoryName='" + categoryName + '\'' +
                    ", accidentTime='" + accidentTime + '\'' +
                    ", categoryId=" + categoryId +
                    ", dutyCategoryId=" + dutyCategoryId +
                    ", dutyCategoryName='" + dutyCategoryName + '\'' +
                    ", type=" + type +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", location='" + location + '\'' +
                    ", policeTreatmentId=" + policeTreatmentId +
                    ", channelEndTime='" + channelEndTime + '\'' +
                    ", channelRemark='" + channelRemark + '\'' +
                    ", trafficRemark='" + trafficRemark + '\'' +
                    ", trafficHandleState='" + trafficHandleState + '\'' +
                    ", reportStep=" + reportStep +
                    ", liabilityProtocols='" + liabilityProtocols + '\'' +
                    ", assistanceStartTime='" + assistanceStartTime + '\'' +
                    ", serverTime='" + serverTime + '\'' +
                    ", desc='" + desc + '\'' +
                    ", policeAssistance= " + policeAssistance +
                    '}';
        }
    }

    /**
     * 拖车信息
     */
    public static class Wrecker{
        public String phone;
        public int insuranceCompanyId;//协议认证保险公司
        public String insuranceCompany;//保险公司
        public String name;//拖车姓名
        /**
         * Only 0 and 1 are named in the comment here, while AccidentHandingOrderRequest.Wrecker
         * also allows -1 for the same field name.
         */
        public int stance;//"责任认定:0方1 1方2"
        public String licensePlate;
        public int accidentId;
        public String drivingLicense;//驾驶证
        public String signature;//签名信息
        public String serviceTel;//服务电话
        public String serviceTime;//提供的服务时间(格式: yyyy-MM-dd HH:mm:ss)
        public String driverLicensePic;
        public String drivingLicensePic;

        @Override
        public String toString() {
            // Lists all thirteen fields in declaration order, each String in single quotes.
            return "Wrecker{" +
                    "phone='" + phone + '\'' +
                    ", insuranceCompanyId=" + insuranceCompanyId +
                    ", insuranceCompany='" + insuranceCompany + '\'' +
                    ", name='" + name + '\'' +
                    ", stance=" + stance +
                    ", licensePlate='" + licensePlate + '\'' +
                    ", accidentId=" + accidentId +
                    ", drivingLicense='" + drivingLicense + '\'' +
                    ", signature='" + signature + '\'' +
                    ", serviceTel='" + serviceTel + '\'' +
                    ", serviceTime='" + serviceTime + '\'' +
                    ", driverLicensePic='" + driverLicensePic + '\'' +
                    ", drivingLicensePic='" + drivingLicensePic + '\'' +
                    '}';
        }
    }
}
