package com.zaldalor.pinan.model;

import java.util.List;

/**
 * Report payload per the table above. int fields default to 0, so an unset optional one, such as
 * insuranceCompanyId or stance, cannot be told apart from an explicit 0.
 */
public class AccidentReport {
	/**
	 *     uid	int	 	是	用户id
	 type	int	 	是	0车对物 1车对车
	 categoryId	int	 	是	事故类型,1 简易事故 2 一般事故 3 重大事故 4其他
	 dutyCategoryId	int	 	是	责任类型,1 全责 2 主责 3 同责 4 次责 5 无责
	 latitude	double	30.4554	是	纬度，例如（32.0002）
	 longitude	double	104.403232	是	经度，例如（-122.023）
	 scenes.picType	int	 	是	1201 驾驶证 1202 事故现场 1：照片类型
	 scenes.pic	string	 	是	照片信息
	 wreckers.phone	string	 	是	电话
	 wreckers.insuranceCompanyId	int	 	否	保险公司id
	 wreckers.name	string	 	否	客户名称
	 wreckers.stance	int	 	否	理赔态度
	 wreckers.licensePlate	string	 	否	车牌号
	 wreckers.drivingLicense	string	 	否	驾证号
	 */

	public List<Scenes> scenes;
	public List<Wreckers> wreckers;

	public Accident accident;

	public static class Accident{
		public int uid;
		public int type;
		public int categoryId;
		public int dutyCategoryId;
		public double latitude;
		public double longitude;
	}

	public static class Scenes{
		/**
		 * 1201 driving licence, 1202 scene photo.
		 */
		public int picType;
		public String pic;
	}

	public static class Wreckers{
		public String phone;
		public int insuranceCompanyId;
		public String name;
		public int stance;
		public String licensePlate;
		public String drivingLicense;
	}
}
