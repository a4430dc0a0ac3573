/*
 * Vehicle location and status snapshot (direction, device code, coordinates, times, fuel, speed
 * and several integer flags) that implements Parcelable so it can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor copy the same fourteen fields in the same order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.zaldalor.forum.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {
    public int direction;// 汽车方向
    public String deviceCode;// 设备号
    public double longitude;// 经度
    public double latitude;//纬度
    public String gpsTime;//gps时间
    public String fuelAvailable;// 剩余油量
    public int pullout;
    public int started;
    public int speed;// 速度
    public String statusChangedTime;
    public int connected;
    public String lastReportTime;
    public int deviceType;
    /**
     * Private and with no accessor in this class; it is filled only from a Parcel and shown in
     * toString.
     */
    private long routeId;//行程ID

    /**
     * The String fields start as empty strings rather than null; deviceType and routeId keep
     * Java's default 0.
     */
    public LocationBean() {
        direction = 0;
        deviceCode = "";
        longitude = 0;
        latitude = 0;
        gpsTime = "";
        fuelAvailable = "";
        pullout = 0;
        started = 0;
        speed = 0;
        statusChangedTime = "";
        connected = 0;
        lastReportTime = "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so adding, removing or reordering a field in one method but not the other
     * shifts every later value.
     */
    protected LocationBean(Parcel in) {
        direction = in.readInt();
        deviceCode = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        gpsTime = in.readString();
        fuelAvailable = in.readString();
        pullout = in.readInt();
        started = in.readInt();
        speed = in.readInt();
        statusChangedTime = in.readString();
        connected = in.readInt();
        lastReportTime = in.readString();
        deviceType = in.readInt();
        routeId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeString(deviceCode);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(gpsTime);
        dest.writeString(fuelAvailable);
        dest.writeInt(pullout);
        dest.writeInt(started);
        dest.writeInt(speed);
        dest.writeString(statusChangedTime);
        dest.writeInt(connected);
        dest.writeString(lastReportTime);
        dest.writeInt(deviceType);
        dest.writeLong(routeId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and typed
     * arrays when unparcelling.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public String toString() {
        return "LocationBean{" +
                "direction=" + direction +
                ", deviceCode='" + deviceCode + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", gpsTime='" + gpsTime + '\'' +
                ", fuelAvailable='" + fuelAvailable + '\'' +
                ", pullout=" + pullout +
                ", started=" + started +
                ", speed=" + speed +
                ", statusChangedTime='" + statusChangedTime + '\'' +
                ", connected=" + connected +
                ", lastReportTime='" + lastReportTime + '\'' +
                ", deviceType=" + deviceType +
                ", routeId=" + routeId +
                '}';
    }
}
