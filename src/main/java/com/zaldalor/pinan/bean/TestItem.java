/*
 * Holds one row of a test listing: an icon and a name, a result text, two flags for an exception
 * and for whether the row expands, and a tip text. The full constructor sets all six fields in
 * parameter order, and toString prints them in that same order.
 */
package com.zaldalor.pinan.bean;

public class TestItem{
    public String itemIcon;
    public String itemName;
    public String itemResult;
    public boolean hasException;
    public boolean canExpand;
    public String exceptionTips;


    /**
     * The empty constructor leaves the three strings and the tip null and both flags false.
     */
    public TestItem() {
    }

    public TestItem(String itemIcon, String itemName, String itemResult, boolean hasException, boolean canExpand, String exceptionTips) {
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.itemResult = itemResult;
        this.hasException = hasException;
        this.canExpand = canExpand;
        this.exceptionTips = exceptionTips;
    }

    @Override
    public String toString() {
        return "TestItem [itemIcon=" + itemIcon + ", itemName=" + itemName + ", itemResult=" + itemResult + ", hasException=" + hasException + ", canExpand=" + canExpand + ", exceptionTips=" + exceptionTips + "]";
    }

}
