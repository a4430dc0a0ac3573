package com.zaldalor.commonlibrary.util;

/**
 * Same calls as utils.PlateValidator (device and app info, picture size and time, checks).
 */
public class CommonUtils extends com.zaldalor.commonlibrary.utils.PlateValidator {
}
