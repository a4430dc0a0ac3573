/*
 * Describes one service entry with an icon, a name and a URL, plus a checked flag that starts
 * true.
 */
package com.zaldalor.pinan.bean;

/**
 * 服务项目
 */
public class ServiceItem {
	public String itemIcon;
	public String itemName;
	public String url;
	/**
	 * Starts true under both constructors, so a new item counts as checked until cleared.
	 */
	public boolean checked = true;

	public ServiceItem() {
	}

	public ServiceItem(String itemIcon, String itemName, String url) {
		super();
		this.itemIcon = itemIcon;
		this.itemName = itemName;
		this.url = url;
	}

	@Override
	public String toString() {
		return "ServiceItem [itemIcon=" + itemIcon + ", itemName=" + itemName
				+ ", url=" + url + ", checked=" + checked + "]";
	}

}
