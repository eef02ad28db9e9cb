/*
 * Stand-in for the phone field widget's country (com.lamudi.phonefield, not served here).
 */
package com.lamudi.phonefield;

public class Country {
    private final String code;
    private final int dialCode;
    private final String name;

    public Country(String code, int dialCode, String name) {
        this.code = code;
        this.dialCode = dialCode;
        this.name = name;
    }

    /** the ISO code, such as "RO" */
    public String getCode() {
        return code;
    }

    /** the dial code, such as 40 */
    public int getDialCode() {
        return dialCode;
    }

    /** the display name */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (+" + dialCode + ")";
    }
}
