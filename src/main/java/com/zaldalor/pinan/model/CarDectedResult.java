/*
 * Vehicle check result: a score and fault count, plus detection items that each list fault codes.
 */
package com.zaldalor.pinan.model;

import java.util.List;

/**
 * 车辆检测结果
 */
public class CarDectedResult {
	public float score;
	public int faultCount;
	public String lastDetectTime;
	public List<DetectionItem> detectionItems;

	/**
	 * This is a non-static inner class, so creating one directly needs an enclosing instance.
	 */
	public class DetectionItem {
		public String icon;
		public String title;
		public List<FaultItem> faultItems;


		public class FaultItem {
			public String faultCode;
			public String faultDescription;
		}
	}
}
