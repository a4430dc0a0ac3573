/*
 * One row of a check list: icon, name, result text, flags for abnormal and expandable states, and
 * a tip shown for abnormal states.
 */
package com.zaldalor.pinan.model;

public class TestItem {

	public String itemIcon; // 测试项图标

	public String itemName; // 测试项名称
	public String itemResult; // 测试结果
	public boolean hasException; // 状态是否异常 默认为false 正常状态
	public boolean canExpand; // 状态是否可以展开；默认为false 不可展开状态
	public String exceptionTips; // 状态异常提示

	/**
	 * Leaves both flags false and every string null, matching the defaults noted on the fields.
	 */
	public TestItem() {

	}

	/**
	 * Sets all six fields at once, in the order the fields are declared.
	 */
	public TestItem(String itemIcon, String itemName, String itemResult, boolean hasException,
	                boolean canExpand, String exceptionTips) {
		this.itemIcon = itemIcon;
		this.itemName = itemName;
		this.itemResult = itemResult;
		this.hasException = hasException;
		this.canExpand = canExpand;
		this.exceptionTips = exceptionTips;
	}

	@Override
	public String toString() {
		return "TestItem [itemIcon=" + itemIcon + ", itemName=" + itemName + ", itemResult="
				+ itemResult + ", hasException=" + hasException + ", canExpand=" + canExpand
				+ ", exceptionTips=" + exceptionTips + "]";
	}

}
