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

public class Countries {
    public static final List<Country> COUNTRIES = countries();

    private static List<Country> countries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            countries.add(new Country(region, util.getCountryCodeForRegion(region),
                    new Locale("", region).getDisplayCountry(Locale.ENGLISH)));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country first, Country second) {
                return first.getName().compareTo(second.getName());
            }
        });
        return Collections.unmodifiableList(countries);
    }
}
