package com.zaldalor.pinan.home.topic;

/**
 * The list's video helper that TopicListTypeAdapter keeps (setListVideoUtil); nothing sets one, the rows
 * play through their own StandardGSYVideoPlayer.
 */
public class ListVideoUtil {
}
