package com.zaldalor.pinan.model;

import java.util.List;

public class TakeEvidenceReport {

	/**
	 * {
	 *     "accident": {
	 *         "latitude": 纬度,
	 *         "longitude": 经度,
	 *         "type": 订单类型
	 *     },
	 *     "scenes": [
	 *         {
	 *             "pic": 压缩图片名称,
	 *             "picType": 1201
	 *         }
	 *     ]
	 * }
	 */
	public Accident accident;
	public List<Scenes> scenes;

	public static class Accident{
		public double latitude;//纬度
		public double longitude;//经度
		/**
		 * 0 is car-to-object and also the unset default, so always set this field.
		 */
		public int type;//订单类型  0 车对物  1 车对车
	}

	public static class Scenes{
		/**
		 * The sample uses 1201; AccidentReport lists 1201 as a driving licence and 1202 as a scene
		 * photo.
		 */
		public int picType;
		public String pic;
	}

	@Override
	public String toString() {
		return "TakeEvidenceReport{" +
				"accident=" + accident +
				", scenes=" + scenes +
				'}';
	}
}
