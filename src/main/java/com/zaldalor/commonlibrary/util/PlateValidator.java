package com.zaldalor.commonlibrary.util;

/**
 * The checks of utils.PlateValidator; here isValid checks a mobile number.
 */
public class PlateValidator extends com.zaldalor.commonlibrary.utils.PlateValidator {

    public static boolean isValid(String phone) {
        return isPhoneNumber(phone);
    }
}
