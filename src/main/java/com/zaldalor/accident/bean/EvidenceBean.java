/*
 * Bundles one accident's id, type, assistance code and coordinates with a list of scene photo
 * entries.
 */
package com.zaldalor.accident.bean;

import java.util.List;

public class EvidenceBean {

    public Accident accident;
    public List<Scenes> scenes;

    @Override
    public String toString() {
        // Labelled TakeEvidenceReport; neither nested class overrides toString, so each prints as
        // default Object text.
        return "TakeEvidenceReport{" +
                "accident=" + accident +
                ", scenes=" + scenes +
                '}';
    }

    public static class Accident {
        public int id;
        public int type;
        public int policeAssistance;
        public double longitude;
        public double latitude;
    }

    public static class Scenes {
        public String pic;
        public int picType;
        public String shootTime;
        public String deviceModel;
    }
}
