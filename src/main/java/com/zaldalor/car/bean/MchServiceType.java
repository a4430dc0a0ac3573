package com.zaldalor.car.bean;

/**
 * A rescue type (merchant/services?type=1, ids 100001-100006); selected is kept on the screen
 * only.
 */
public class MchServiceType {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
