package model;

import java.io.Serializable;

/**
 * One city's weather as the weather call answers it: the day and night sky, the low and high
 * temperature (each with a two-character label before the value, e.g. "低温12℃") and the city.
 */
public class WeatherBean implements Serializable {
    private String chengshi;
    private String baitiantianqi;
    private String yewantianqi;
    private String zuotiandiwen;
    private String zuotiangaowen;

    public String getChengshi() {
        return chengshi;
    }

    public String getBaitiantianqi() {
        return baitiantianqi;
    }

    public String getYewantianqi() {
        return yewantianqi;
    }

    public String getZuotiandiwen() {
        return zuotiandiwen;
    }

    public String getZuotiangaowen() {
        return zuotiangaowen;
    }
}
