/*
 * Holds three message counts, for notifications, vehicle messages and security messages, with
 * plain accessors and a toString that prints all three.
 */
package com.zaldalor.pinan.notify.bean;

/**
 * 消息数量bean
 */

public class MessageCountBean {

    /**
     * Each count is 0 until it is set, and the setters accept any int, including negative values.
     */
    private int notificationNumber;
    private int vehicleNumber;
    private int securityNumber;

    public int getNotificationNumber() {
        return notificationNumber;
    }

    public void setNotificationNumber(int notificationNumber) {
        this.notificationNumber = notificationNumber;
    }

    public int getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(int vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getSecurityNumber() {
        return securityNumber;
    }

    public void setSecurityNumber(int securityNumber) {
        this.securityNumber = securityNumber;
    }

    @Override
    public String toString() {
        return "MessageCountBean{" +
                "notificationNumber=" + notificationNumber +
                ", vehicleNumber=" + vehicleNumber +
                ", securityNumber=" + securityNumber +
                '}';
    }
}
