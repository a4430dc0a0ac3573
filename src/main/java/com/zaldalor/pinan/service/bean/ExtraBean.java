package com.zaldalor.pinan.service.bean;

/**
 * The JSON inside a push's extra_key (JpushReceiver): the message category (types 1, 2) or the
 * business type and id (type 3) that select the screen the notification opens.
 */
public class ExtraBean {

    private int category;
    private int businessType;
    private int businessId;

    public int getCategory() {
        return category;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessId() {
        return businessId;
    }
}
