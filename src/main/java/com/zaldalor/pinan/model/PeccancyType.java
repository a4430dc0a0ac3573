/*
 * Violation type as an id and a display name, and toString shows both.
 */
package com.zaldalor.pinan.model;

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
