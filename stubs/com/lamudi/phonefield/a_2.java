/*
 * Stand-in for the phone field widget's country list (com.lamudi.phonefield, not served here):
 * every region libphonenumber knows, by name.
 */
package com.lamudi.phonefield;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class a_2 {
    public static final List<c_2> a = countries();

    private static List<c_2> countries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<c_2> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            countries.add(new c_2(region, util.getCountryCodeForRegion(region),
                    new Locale("", region).getDisplayCountry(Locale.ENGLISH)));
        }
        Collections.sort(countries, new Comparator<c_2>() {
            @Override
            public int compare(c_2 first, c_2 second) {
                return first.c().compareTo(second.c());
            }
        });
        return Collections.unmodifiableList(countries);
    }
}
