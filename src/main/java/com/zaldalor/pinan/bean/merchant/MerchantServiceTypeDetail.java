/*
 * Holds one service type's id, name and icon, and toString prints icon before name.
 */
package com.zaldalor.pinan.bean.merchant;

public class MerchantServiceTypeDetail {

    public long id;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "MerchantServiceTypeDetail = { " +
                "id = " + id +
                " ,icon = " + icon +
                " ,name = " + name + "}";
    }
}
