/*
 * An industry entry with its id and name, printed as Vocation{id=..., name='...'}.
 */
package com.zaldalor.pinan.model;

/**
 * 行业对象类
 */

public class Vocation {
    public int id;//行业id
    public String name;//行业名称

    @Override
    public String toString() {
        return "Vocation{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
