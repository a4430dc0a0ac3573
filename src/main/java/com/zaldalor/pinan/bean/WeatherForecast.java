/*
 * Holds a city's forecast as seven strings, including car-wash index, restriction number, weather
 * text, icon, background and temperature. Numeric values such as temperature stay as text, so any
 * parsing is left to the code that reads them.
 */
package com.zaldalor.pinan.bean;

public class WeatherForecast {
    public String city;
    public String carWashIndex;
    public String restrictNumber;
    public String weather;
    public String weatherIcon;
    public String weatherBG;
    public String temperature;

    @Override
    public String toString() {
        return "WeatherForecast [city=" + city + ", carWashIndex=" + carWashIndex + ", restrictNumber=" + restrictNumber + ", weather=" + weather + ", weatherIcon=" + weatherIcon + ", weatherBG=" + weatherBG + ", temperature=" + temperature + "]";
    }
}
