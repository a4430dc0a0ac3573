package com.zaldalor.survey.home.scene;

import com.zaldalor.basemodule.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scene photos of the order being surveyed, shared by the scene, camera and photo screens.
 */
public class SurveyManager {
    private static final SurveyManager INSTANCE = new SurveyManager();
    private final List<ImageItemBean> imageItemList = new ArrayList<>();

    private SurveyManager() {
    }

    public static SurveyManager getInstance() {
        return INSTANCE;
    }

    public List<ImageItemBean> getImageItemList() {
        return imageItemList;
    }
}
