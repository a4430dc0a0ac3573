/*
 * Describes one function entry by id, icon, url, name and an int visibility value, and supports
 * clone and Java serialization.
 */
package com.zaldalor.pinan.bean.home;

import java.io.Serializable;

public class FuncItem implements Cloneable,Serializable{
    public int id;
    public String icon;
    public String url;
    public String name;
    public int visiable;

    @Override
    public String toString() {
        return "FuncItem{" +
                "id=" + id +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", visiable=" + visiable +
                '}';
    }

    @Override
    public Object clone() {
        // super.clone makes a shallow copy, so the copy shares the String fields. The catch cannot
        // run because the class implements Cloneable.
        FuncItem sc = null;
        try {
            sc = (FuncItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sc;
    }
}
