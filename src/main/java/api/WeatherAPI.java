package api;

/**
 * Keys of the weather call that MinFragment makes through WeatherService.
 */
public class WeatherAPI {
    /** The extra under which the caller's Messenger travels to WeatherService. */
    public static final String TIANQI_MSG = "com.evnedor.jinrichenzhou.weather.message";
}
