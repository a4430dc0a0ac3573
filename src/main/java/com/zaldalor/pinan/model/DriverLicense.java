package com.zaldalor.pinan.model;

/**
 * "name": 姓名
 "licenseNO": "驾证号",//驾证号
 "sex": 1, //性别 1 男 0 女
 "birthday": "2015-05-05",//出生日期  2015-05-05
 "firstReceiveTime": "2015-05-05",//初次领证日期
 "licensePic":xxxx"//驾证图片
 "certified":1 //审核状态
 */
public class DriverLicense {
	public String name;
	public String licenseNO;
	/**
	 * 1 male, 0 female. An int defaults to 0, so a missing value reads as female.
	 */
	public int sex;
	public String birthday;
	public String firstReceiveTime;
	public String licensePic;
	public int certified;
	@Override
	public String toString() {
		return "DriverLicense{" +
				"name='" + name + '\'' +
				", licenseNO='" + licenseNO + '\'' +
				", sex=" + sex +
				", birthday='" + birthday + '\'' +
				", firstReceiveTime='" + firstReceiveTime + '\'' +
				", licensePic='" + licensePic + '\'' +
				", certified=" + certified +
				'}';
	}
}
