/*
 * Groups TopicTypeBean entries from the topic package under an id and a name. Because the list is
 * typed as ArrayList, assigning any other List implementation will not compile.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.pinan.bean.topic.TopicTypeBean;

import java.util.ArrayList;

public class TopicCategory {
    public int id;
    public String name;
    public ArrayList<TopicTypeBean> topics;

    @Override
    public String toString() {
        return "TopicCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", topics=" + topics +
                '}';
    }
}
