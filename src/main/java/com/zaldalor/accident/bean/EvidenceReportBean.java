package com.zaldalor.accident.bean;

import java.util.List;

/**
 * The evidence report sent as "report" to accident/scene (WGS-84 position).
 */
public class EvidenceReportBean {
    private long id;
    private int type;
    private double latitude;
    private double longitude;
    private int policeAssistance;
    private List<ScenesBean> sceneList;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoliceAssistance(int policeAssistance) {
        this.policeAssistance = policeAssistance;
    }

    public void setSceneList(List<ScenesBean> sceneList) {
        this.sceneList = sceneList;
    }
}
