/*
 * Groups an error code, a status and a date with a list of WeatherResult entries; the constructor
 * stores the list reference it is given.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

public class Weather {
    public int error;
    public String status;
    public String date;
    public List<WeatherResult> results;

    public Weather(int error, String status, String date, List<WeatherResult> results) {
        this.error = error;
        this.status = status;
        this.date = date;
        this.results = results;
    }
}
