/*
 * Holds one district's weather: maximum and minimum temperature, condition text, a background and
 * two icon references. Each field is public and also has a getter and setter. Both routes reach
 * the same storage, so either style of access or binding sees the same value. toString prints all
 * seven fields.
 */
package com.zaldalor.pinan.bean.home;

public class WeatherBean {

    /**
     * maxTemperature : 20
     * districtId : 20366
     * minTemperature : 6
     * weather : 多云
     */

    public int maxTemperature;
    public int districtId;
    public int minTemperature;
    public String background;
    public String icon_web;
    public String weather;
    public String icon;

    /**
     * Each getter and setter only reads or writes the matching public field, with no checks or
     * conversion.
     */
    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The underscore in the field name is kept in the accessor names, so getIcon_web and
     * setIcon_web map to icon_web.
     */
    public String getIcon_web() {
        return icon_web;
    }

    public void setIcon_web(String icon_web) {
        this.icon_web = icon_web;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "WeatherBean{" +
                "maxTemperature=" + maxTemperature +
                ", districtId=" + districtId +
                ", minTemperature=" + minTemperature +
                ", background='" + background + '\'' +
                ", icon_web='" + icon_web + '\'' +
                ", weather='" + weather + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
