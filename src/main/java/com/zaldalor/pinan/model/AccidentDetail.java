package com.zaldalor.pinan.model;

import java.util.List;

/**
 * Full view of one accident: the accident record, its photos and its wrecker entries, each linked
 * back by accidentId to accident.id.
 */
public class AccidentDetail {
	public Accident accident;
	public List<Scene> scenes;
	public List<Wrecker> wreckers;
	
	public static class Accident{
		public int uid;
		public int id;//订单号，就是事故号
		public String categoryName;//事故类型，1 简易事故 2 一般事故 3 重大事故 4其他
		public String accidentTime;//事发时间
		public int categoryId;//事故类型,1 简易事故 2 一般事故 3 重大事故 4其他
		public int dutyCategoryId;//责任类型,1 全责 2 主责 3 同责 4 次责 5 无责
		public String dutyCategoryName;//责任类型名称，
		public int type;//车对车或车对物, 0车对物 1车对车
		public double latitude;//纬度，例如（32.0002）
		public double longitude;//经度，例如（-122.023）
		public String location;//定位location
		public int policeTreatmentId;//是否已交警处理 1 自行撤离 2 等待交警
		/**
		 * AccidentRecord, AccidentStatus and DealingAccident document reportStep with 9 finished,
		 * 10 cancelled, 11 no claim and 12 claimed; compare that list before branching on steps
		 * here.
		 */
		public int reportStep;// 1 拍照取证1步，2 行车记录，3 自行拖车、待拖车，   4 第三方理赔，5 生成报告6 没理赔，7 已理赔，8 完结
		public String liabilityProtocols;//理赔协议
		public String assistanceStartTime;//事故正式开始的时间，也就是二步启动时的本地时间
		/**
		 * Holds milliseconds as text, while accidentTime and assistanceStartTime are date-time
		 * text; parse each one by its own form.
		 */
		public String serverTime;//订单创建时的服务器时间戳（毫秒）
		public String desc;//事故描述
		@Override
		public String toString() {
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
					", reportStep=" + reportStep +
					", liabilityProtocols='" + liabilityProtocols + '\'' +
					", assistanceStartTime='" + assistanceStartTime + '\'' +
					", serverTime='" + serverTime + '\'' +
					", desc='" + desc + '\'' +
					'}';
		}
	}
	
	public static class Wrecker{
		public String phone;//拖车电话
		public int insuranceCompanyId;//拖车公司id
		public String insuranceCompany;//拖车公司名称
		public String name;//拖车名称
		public int stance;//理赔态度
		public String licensePlate;//车牌号
		public int accidentId;//订单id
		public String drivingLicense;//驾驶证
		public String signature;//签名
		@Override
		public String toString() {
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
					'}';
		}
	}
	
	public static class Scene{
		/**
		 * Per AccidentReport, 1201 is a driving licence photo and 1202 a scene photo.
		 */
		public int picType;//1202 照片类型
		public String pic;//事故照片
		public int accidentId;//订单号
		@Override
		public String toString() {
			return "Scene{" +
					"picType=" + picType +
					", pic='" + pic + '\'' +
					", accidentId=" + accidentId +
					'}';
		}
	}
}
