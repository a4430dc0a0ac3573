package com.zaldalor.basemodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题帖
 */
public class TopicBean implements Serializable {

    private int id;
    private int topicId;//1 违章帖
    private List<Medias> medias;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public List<Medias> getMedias() {
        return medias;
    }

    public void setMedias(List<Medias> medias) {
        this.medias = medias;
    }
}
