package com.zaldalor.car.bean;

/**
 * A car-service type (merchant/services), used as the list filter; selected is kept on the screen
 * only.
 */
public class MchService {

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
