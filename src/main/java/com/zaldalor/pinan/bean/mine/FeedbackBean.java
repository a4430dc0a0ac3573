package com.zaldalor.pinan.bean.mine;

/**
 * 意见反馈类型 (GET member/feedback/items); isSelect is the screen's own choice mark.
 */
public class FeedbackBean {
    private long id;
    private String name;
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
