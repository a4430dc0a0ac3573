/*
 * Pairs a violation type id with its name, and prints both.
 */
package com.zaldalor.pinan.bean;

/**
 * 违章种类
 */
public class PeccancyType {
    public int id;
    public String name;

    @Override
    public String toString() {
        return "PeccancyType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
