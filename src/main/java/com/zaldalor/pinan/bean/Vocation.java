/*
 * Pairs an integer id with a name; toString prints both, quoting the name.
 */
package com.zaldalor.pinan.bean;

public class Vocation {
    public int id;
    public String name;

    @Override
    public String toString() {
        return "Vocation{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
