/*
 * Plain data holder for one notification: public fields for ids, business type and id, title,
 * content and a creation time kept as a string, plus a toString that prints every field.
 */
package com.zaldalor.pinan.model.message;

public class Notification {
    public int id;
    public int uid;
    public int businessType;
    public int businessId;
    public String title;
    public String content;
    public String createTime;

    @Override
    public String toString() {
        return "Notification{" +
                "id=" + id +
                ", uid=" + uid +
                ", businessType=" + businessType +
                ", businessId=" + businessId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
