package com.zaldalor.pinan.model;

import java.util.List;

/**
 * A shorter report with no duty, stance or signature, unlike AccidentHandingOrderRequest.
 * categoryId uses 1 simple, 2 general, 3 major, 4 other.
 */
public class OneCarAccidentReport {
	/*{
		"accident": {
			"id": 订单id,
			"categoryId": 1 简易事故 2 一般事故 3 重大事故 4其他,
			"desc": 事故描述
		},
		"wreckers": [
		{
			"name": 姓名,
			"licensePlate": 车牌号,
			"phone": 电话,
			"drivingLicense": 驾证号,
			"insuranceCompanyId": 保险公司id
		}
		]
	}*/
	
	public Accident accident;
	public List<Wreckers> wreckers;
	
	public static class Accident{
		public int id;
		public int  categoryId;
		public String desc;
		@Override
		public String toString() {
			return "Accident{" +
					"id=" + id +
					", categoryId=" + categoryId +
					", desc='" + desc + '\'' +
					'}';
		}
	}
	
	public static class  Wreckers{
		public String name;
		public String licensePlate;
		public String phone;
		public String drivingLicense;
		public int  insuranceCompanyId;
		@Override
		public String toString() {
			return "Wreckers{" +
					"name='" + name + '\'' +
					", licensePlate='" + licensePlate + '\'' +
					", phone='" + phone + '\'' +
					", drivingLicense='" + drivingLicense + '\'' +
					", insuranceCompanyId=" + insuranceCompanyId +
					'}';
		}
	}
}
