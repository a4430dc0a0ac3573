/*
 * Holds a driver's insurer, licence photo and phone details and lets Android pass them between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.zaldalor.pinan.activitys.insurance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Title com.zaldalor.pinan.activitys.insurance.bean.InsuranceDriverInfo
 * <p>Description 所属保险公司和车辆信息保存
 */

public class InsuranceDriverInfo implements Parcelable {

    public String insurance_name;
    public int insurance_id;
    public String driver_licence_pic;
    public String driver_license_pic;
    public String phone;
    public boolean is_mine;//是否是车主本人

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.insurance_name);
        dest.writeInt(this.insurance_id);
        // driver_licence_pic is written before driver_license_pic; both are strings, so reading
        // them in the other order would swap their values with no error.
        dest.writeString(this.driver_licence_pic);
        dest.writeString(this.driver_license_pic);
        dest.writeString(this.phone);
        // The boolean is written as byte 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.is_mine ? (byte) 1 : (byte) 0);
    }

    public InsuranceDriverInfo() {
    }

    protected InsuranceDriverInfo(Parcel in) {
        this.insurance_name = in.readString();
        this.insurance_id = in.readInt();
        this.driver_licence_pic = in.readString();
        this.driver_license_pic = in.readString();
        this.phone = in.readString();
        this.is_mine = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unmarshalling.
     */
    public static final Creator<InsuranceDriverInfo> CREATOR = new Creator<InsuranceDriverInfo>() {
        @Override
        public InsuranceDriverInfo createFromParcel(Parcel source) {
            return new InsuranceDriverInfo(source);
        }

        @Override
        public InsuranceDriverInfo[] newArray(int size) {
            return new InsuranceDriverInfo[size];
        }
    };
}
