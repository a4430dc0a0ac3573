/*
 * Declares a class in the video compression package with no members.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.videoCompress;

public class CompressorUtils {
}
