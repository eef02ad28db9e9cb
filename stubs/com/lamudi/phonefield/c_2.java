/*
 * Stand-in for the phone field widget's country (com.lamudi.phonefield, not served here).
 */
package com.lamudi.phonefield;

public class c_2 {
    private final String code;
    private final int dialCode;
    private final String name;

    public c_2(String code, int dialCode, String name) {
        this.code = code;
        this.dialCode = dialCode;
        this.name = name;
    }

    /** the ISO code, such as "RO" */
    public String a() {
        return code;
    }

    /** the dial code, such as 40 */
    public int b() {
        return dialCode;
    }

    /** the display name */
    public String c() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (+" + dialCode + ")";
    }
}
