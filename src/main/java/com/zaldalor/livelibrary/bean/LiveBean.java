package com.zaldalor.livelibrary.bean;

/**
 * A device's live stream as the server tells it: status 0 none, 1 live, 2 ended; the 4G stream's
 * address and the device's serial number for the player.
 */
public class LiveBean {
    private int status;
    private String address4g;
    private String serialNumber;

    public int getStatus() {
        return status;
    }

    public String getAddress4g() {
        return address4g;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "LiveBean{status=" + status + ", address4g='" + address4g + "', serialNumber='" + serialNumber + "'}";
    }
}
