/*
 * Combines post fields with title, source, url and an int layout in one Serializable record. The
 * post fields are the author, text, address, the three counters and a list of Medias. toString
 * prints every field in declaration order.
 */
package com.zaldalor.pinan.bean.home;

import java.io.Serializable;
import java.util.List;

public class ReadItem implements Serializable {
    public int id;
    public String headImgUrl;
    public int uid;
    public String content;
    public String createTime;
    public String nickName;
    public String address;
    public String topicId;
    /**
     * The three counters are set to 0 explicitly, which is also the int default, so an item that
     * never gets them shows zeros.
     */
    public int praiseNumber = 0;
    public int replyNumber = 0 ;
    public int readNumber = 0;
    public List<Medias> medias;
    public int layout;
    public String title;
    public String source;
    public String url;

    @Override
    public String toString() {
        // Prints medias under the label mMediaBeen.
        return "ReadItem{" +
                "id=" + id +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", address='" + address + '\'' +
                ", topicId='" + topicId + '\'' +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", readNumber=" + readNumber +
                ", mMediaBeen=" + medias +
                ", layout=" + layout +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
