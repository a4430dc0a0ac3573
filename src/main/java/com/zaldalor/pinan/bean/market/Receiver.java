/*
 * Stores one delivery address of a user: name, phone, a districtId next to the district text, the
 * street address and an isDefault int flag. Serializable allows Java serialization of instances.
 */
package com.zaldalor.pinan.bean.market;

import java.io.Serializable;

public class Receiver implements Serializable {

    public int id;
    public int uid;
    public String name;
    public String phone;
    public int districtId;
    public String district;
    public String address;
    /**
     * Kept as an int, not a boolean, and toString prints the raw number.
     */
    public int isDefault;

    @Override
    public String toString() {
        return "Receiver{" +
                "id=" + id +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", districtId=" + districtId +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
