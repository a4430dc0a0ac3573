/*
 * Contract for publishing a topic: the view declares nothing, and the presenter uploads media and
 * then posts the topic.
 */
package com.zaldalor.pinan.activitys.newtopic;

public interface TopicInfoContract {


    interface View {

    }

    interface Presenter {

        void sendTopicInfo();

        void sendTopicPicture(String imagePath, String content, String address, int isLocation, double lat, double lon, int topicId, String topicTitle, int mediaType, String videoPath, boolean isShowProgress);
    }
}
