/*
 * Holds one titled group of topic types as an id, a name and a list, and prints all three in
 * toString.
 */
package com.zaldalor.pinan.bean.topic;

import java.util.List;

public class TitleBean {
    public int id;
    public String name;
    public List<TopicTypeBean> topics;

    @Override
    public String toString() {
        return "TitleBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", topics=" + topics +
                '}';
    }
}
