package ro.tortazo.util;

/**
 * Calling codes of the countries whose numbers the monitoring service does not take
 * (AddNumberActivity refuses them before asking the server).
 */
public class UnsupportedCountryCodes {
    public static final int[] codes = {53, 86, 98, 850, 963};
}
