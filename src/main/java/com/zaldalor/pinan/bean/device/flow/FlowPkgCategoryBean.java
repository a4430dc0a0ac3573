package com.zaldalor.pinan.bean.device.flow;

import com.zaldalor.pinan.bean.flowmanage.FlowPkgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量包分类 (GET device/flow/package).
 */
public class FlowPkgCategoryBean {
    private long id;
    private String name;
    private List<FlowPkgBean> flowPacketList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FlowPkgBean> getFlowPacketList() {
        return flowPacketList;
    }
}
