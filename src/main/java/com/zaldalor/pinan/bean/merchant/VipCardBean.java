/*
 * Holds one VIP card's id, text, image, type and two double amounts, points and cash. toString
 * prints every field unquoted in "name = value" form.
 */
package com.zaldalor.pinan.bean.merchant;

public class VipCardBean {

    public long id;
    public String desc;
    public String name;
    public String img;
    public double points;
    public double cash;
    public int type;

    @Override
    public String toString() {
        return "VipCardBean = { " +
                "id = " + id +
                " ,desc = " + desc +
                " ,name = " + name +
                " ,img = " + img +
                " ,points = " + points +
                " ,cash = " + cash +
                " ,type = " + type +
                "}";
    }
}
