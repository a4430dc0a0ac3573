/*
 * Carries one weather reading: integer maximum and minimum temperatures, a district id, and
 * strings for the background, the two icons and the weather text. The setters store values as
 * given, so nothing enforces that minTemperature stays at or below maxTemperature.
 */
package com.zaldalor.pinan.bean.home;

public class Weather {

    private int maxTemperature;
    private int districtId;
    private int minTemperature;
    private String background;
    /**
     * The accessors keep the underscore (getIcon_web/setIcon_web), so under JavaBeans naming the
     * property is "icon_web". Renaming them changes that property name.
     */
    private String icon_web;
    private String weather;
    private String icon;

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
     * Reads and writes a field separate from icon; setting one never changes the other.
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
        return "Weather{" +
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
