package com.zaldalor.pinan.bean.flowmanage;

/**
 * 流量包 (one of FlowPkgCategoryBean.flowPacketList); name and groupId are its category's, set by the
 * list screen.
 */
public class FlowPkgBean {
    private long id;
    private String name;
    private long groupId;
    //流量, bytes
    private long flow;
    private float price;
    //2: 促销
    private int saleType;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getFlow() {
        return flow;
    }

    public float getPrice() {
        return price;
    }

    public int getSaleType() {
        return saleType;
    }
}
