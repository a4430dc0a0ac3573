/*
 * Serializable request body that carries one accident's handling details and the list of wreckers
 * involved. The nested Accident and Wrecker types also implement Serializable, so the whole object
 * graph can be serialized together.
 */
package com.zaldalor.pinan.model;

import java.io.Serializable;
import java.util.List;

public class AccidentHandingOrderRequest implements Serializable {
	public Accident accident;
	public List<Wrecker> wreckers;
	
	public static class Accident implements Serializable {
		public int id;//订单号
		public int categoryId;//事故类型 1 简易事故 2 一般事故 3 重大事故 4其他
		public int dutyCategoryId;//责任类型 1 全责 2 主责 3 同责 4 次责 5 无责
		public String desc;//事故描述
		@Override
		public String toString() {
			// desc is printed without surrounding quotes, unlike the string fields in Wrecker's
			// output.
			return "Accident{" +
					"id=" + id +
					", categoryId=" + categoryId +
					", dutyCategoryId=" + dutyCategoryId +
					", desc=" + desc +
					'}';
		}
	}
	
	public static class Wrecker implements Serializable {
		public String name;//拖车姓名
		public String licensePlate;//车牌号
		public String phone;//拖车电话
		public String drivingLicense;//驾驶证号
		public int insuranceCompanyId;//保险公司id
		public int stance;//理赔态度（1优2良3中4差）
		public String signature;//签名（图片文件本地路径）
		@Override
		public String toString() {
			return "Wrecker{" +
					"name='" + name + '\'' +
					", licensePlate='" + licensePlate + '\'' +
					", phone='" + phone + '\'' +
					", drivingLicense='" + drivingLicense + '\'' +
					", insuranceCompanyId=" + insuranceCompanyId +
					", stance=" + stance +
					", signature='" + signature + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		return "AccidentHandingOrderRequest{" +
				"accident=" + accident +
				", wreckers=" + wreckers +
				'}';
	}
}
