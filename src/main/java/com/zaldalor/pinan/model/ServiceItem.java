/*
 * One selectable benefit entry with an icon, a name and an agreement link. checked starts true, so
 * a new item stays selected until it is cleared.
 */
package com.zaldalor.pinan.model;

public class ServiceItem {

    public String itemIcon; // 权益图标
    public String itemName; // 权益项名称
    public String url; // 协议链接地址
    public boolean checked = true; // 是否选中 默认为true 选中状态

    public ServiceItem() {

    }

    /**
     * This constructor leaves checked at its default of true.
     */
    public ServiceItem(String itemIcon, String itemName, String url) {
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ServiceItem [itemIcon=" + itemIcon + ", itemName=" + itemName + ", url=" + url
                + ", checked=" + checked + "]";
    }

}
