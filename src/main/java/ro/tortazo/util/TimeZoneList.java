package ro.tortazo.util;

/**
 * The time zones the app offers at registration and in the profile (AppUtils.getTimeZoneIds).
 */
public class TimeZoneList {
    public static final String[] ids = {
            "Pacific/Honolulu", "America/Anchorage", "America/Los_Angeles", "America/Denver",
            "America/Chicago", "America/New_York", "America/Sao_Paulo", "Atlantic/Azores", "UTC",
            "Europe/London", "Europe/Lisbon", "Europe/Paris", "Europe/Berlin", "Europe/Rome",
            "Europe/Madrid", "Europe/Bucharest", "Europe/Athens", "Europe/Chisinau", "Europe/Kiev",
            "Europe/Istanbul", "Europe/Moscow", "Asia/Dubai", "Asia/Kolkata", "Asia/Bangkok",
            "Asia/Singapore", "Asia/Tokyo", "Australia/Sydney", "Pacific/Auckland"
    };
}
