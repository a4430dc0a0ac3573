/*
 * Pairs an int id with a name in two public fields, with no behaviour.
 */
package com.zaldalor.basemodule.bean;

public class DialogBean {
    public int id;
    public String name;
}
