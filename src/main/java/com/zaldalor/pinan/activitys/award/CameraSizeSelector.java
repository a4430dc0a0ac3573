/*
 * Picks camera preview and picture sizes. Each picker sorts the given list in place by width,
 * smallest first. It returns the first size at least minLimit high whose width/height is within
 * 0.03 of the ratio. Failing that it takes the first size at least 1920 wide, or else the widest.
 * The single instance is created lazily and without locking.
 */
package com.zaldalor.pinan.activitys.award;

import android.hardware.Camera;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeSelector {
    private static CameraSizeSelector instance;
    private SizeComparator sizeComparator = new SizeComparator();

    private CameraSizeSelector() {

    }

    public static CameraSizeSelector getInstance() {
        if (instance == null) {
            instance = new CameraSizeSelector();
            return instance;
        }
        return instance;
    }

    /**
     * Example with a ratio of 1.7778 and a minLimit of 800, given 640x480, 1280x720 and 1920x1080.
     * 1280x720 fails on height, so 1920x1080, at 1.7778, is returned.
     */
    public Camera.Size pickPreviewSize(List<Camera.Size> sizes, final float ratio,
                                final int minLimit) {

        Collections.sort(sizes, sizeComparator);

        int i = 0;
        for (Camera.Size size : sizes) {

            if (size.height >= minLimit && isAspectMatch(size, ratio)) {
                Logger.t("YanZi").d("PreviewSize:w = " + size.width + "h = " + size.height);
                break;
            }

            i++;
        }
        // No size matched the ratio: fall back to the first size at least 1920 wide
        if(i == sizes.size()){
            int k = 0;
            for (Camera.Size size : sizes) {
                if(size.width >= 1920){
                    break;
                }
                k++;
            }
            i = k;
        }
        // When no size reaches 1920 wide, k equals the list size and the widest size is returned.
        return sizes.get(i == sizes.size() ? sizes.size() - 1 : i);
    }
    public Camera.Size pickPictureSize(List<Camera.Size> sizes, final float ratio,
                                       final int minLimit) {

        Collections.sort(sizes, sizeComparator);

        int i = 0;
        for (Camera.Size size : sizes) {
            Logger.t("ykz").d("s.width = " + size.width + "s.height = " + size.height);

            if (size.height >= minLimit && isAspectMatch(size, ratio)) {
                Logger.t("ykz").d("PictureSize : w = " + size.width + "h = " + size.height);
                break;
            }

            i++;
        }
        // No size matched the ratio: fall back to the first size at least 1920 wide
        if(i == sizes.size()){
            int k = 0;
            for (Camera.Size size : sizes) {
                if(size.width >= 1920){
                    break;
                }
                k++;
            }
            i = k;
        }
        // Same clamp as the preview picker: with no size at least 1920 wide, the last and widest
        // entry is used.
        if(i == sizes.size()){
            i = sizes.size() - 1;
        }
        Logger.t("ykz").d("i = " + i);
        return sizes.get(i );
    }

    public boolean isAspectMatch(Camera.Size size, float ratio) {
        // The tolerance is inclusive: 1280x720 (1.7778) matches a 1.78 ratio, while 1440x1080
        // (1.3333) does not.
        return Math.abs(size.width / (float) size.height - ratio) <= 0.03;
    }

    /**
     * Orders by width alone. Sizes of equal width compare as 0, and since Collections.sort is
     * stable they keep their list order.
     */
    public class SizeComparator implements Comparator {

        @Override

        public int compare(Object o1, Object o2) {

            return compareSizes((Camera.Size) o1, (Camera.Size) o2);

        }

        public int compareSizes(Camera.Size s1, Camera.Size s2) {

            if (s1.width == s2.width) return 0;

            return s1.width > s2.width ? 1 : -1;

        }
    }
}
