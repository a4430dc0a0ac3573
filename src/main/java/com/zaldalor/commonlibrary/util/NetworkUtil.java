package com.zaldalor.commonlibrary.util;

/**
 * Same calls as utils.PlateValidator (network, keyboard, click guard, density, plate checks).
 */
public class NetworkUtil extends com.zaldalor.commonlibrary.utils.PlateValidator {
}
