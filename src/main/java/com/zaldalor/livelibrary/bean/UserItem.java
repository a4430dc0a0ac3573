/*
 * Holds a user's id, name, head image and online flag; the flag starts at 0.
 */
package com.zaldalor.livelibrary.bean;

public class UserItem {
    public String uuid;
    public String name;

    public String headImg;
    public int online = 0;

    public UserItem(String name, String uuid) {
        this.name = name;
        this.uuid = uuid;
    }
}
