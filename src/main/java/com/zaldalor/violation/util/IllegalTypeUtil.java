/*
 * Turns a numeric violation-type code into its Chinese display label.
 */
package com.zaldalor.violation.util;

public class IllegalTypeUtil {

    /**
     * Codes outside 1 to 7, such as 0, 8 or negatives, go to the default branch and get the same
     * label as code 1, so the result is never null.
     */
    public static String getIllegalType(int illegalType){
        String illegaType;
        switch (illegalType){
            case 1:
                illegaType = "违章停车";//1=违章停车、2=压实线、3=违规变道、4=非机动车道行驶、5=闯红灯、6=遮挡车牌、7=其他
                break;
            case 2:
                illegaType = "压实线";
                break;
            case 3:
                illegaType = "违规变道";
                break;
            case 4:
                illegaType = "非机动车道行驶";
                break;
            case 5:
                illegaType = "闯红灯";
                break;
            case 6:
                illegaType = "遮挡车牌";
                break;
            case 7:
                illegaType = "其他";
                break;
            default:
                illegaType = "违章停车";
                break;
        }
        return illegaType;
    }

}
