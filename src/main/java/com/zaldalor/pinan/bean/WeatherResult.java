package com.zaldalor.pinan.bean;

/**
 * One entry of Weather's results; Weather names only the type.
 */
public class WeatherResult {
}
