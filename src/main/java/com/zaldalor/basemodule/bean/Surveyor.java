package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 查勘员信息
 */
public class Surveyor implements Serializable {

    private long id;
    private int certified;//认证状态
    private int score;//考试分数

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
