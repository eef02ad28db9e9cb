/*
 * Watches a phone number field. As the text changes, it detects a leading international dial code,
 * shows the remaining digits in a separate text view, and switches the PhoneInputLayout to the
 * matched country. onTextChanged and afterTextChanged both rely on findDialCode. lastCodeLength
 * carries the matched prefix length from one call to the next, and updating stops afterTextChanged
 * from reacting to its own edit.
 */
package ro.tortazo.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import com.lamudi.phonefield.PhoneInputLayout;
import com.lamudi.phonefield.Countries;
import com.lamudi.phonefield.Country;

import java.util.Locale;

public class PhoneInputWatcher implements TextWatcher {
    private PhoneInputLayout phoneInput;
    private TextView displayView;
    /**
     * Length of the last matched "+" and dial code, or -1 when none is remembered.
     */
    private int lastCodeLength = -1;

    private boolean updating = false;

    public PhoneInputWatcher(TextView displayView, PhoneInputLayout phoneInput) {
        this.displayView = displayView;
        this.phoneInput = phoneInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String result = "";
        if (s.length() >= 1) {


            // findDialCode matches only when the text is exactly "+" plus a code. If "+40"
            // matched, lastCodeLength is 3, and "+407" falls to the else branch, where those 3
            // characters are stripped so "7" is shown. Deleting back below 3 characters forgets
            // the length.
            CountryMatch countryMatch = findDialCode(s.toString());

            if (countryMatch.isFound()) {
                lastCodeLength = countryMatch.getDialCodeLength();
                if (s.length() > countryMatch.getDialCodeLength())
                    result = s.subSequence(countryMatch.getDialCodeLength(), s.length()).toString();
            } else {
                if (lastCodeLength != -1) {
                    if (s.length() >= lastCodeLength)
                        result = s.subSequence(lastCodeLength, s.length()).toString();
                    else
                        lastCodeLength = -1;
                } else {
                    // With no remembered code, a single leading '0' or '+' is dropped from what is
                    // shown.
                    if (s.charAt(0) == '0' || s.charAt(0) == '+') {
                        if (s.length() > 1)
                            result = s.subSequence(1, s.length()).toString();
                    } else if (s.toString().equals("00") || s.toString().equals("+0")) {
                        if (s.length() > 2)
                            result = s.subSequence(2, s.length()).toString();
                    } else {
                        result = s.toString();
                    }
                }
            }
        }
        displayView.setText(result);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (!updating) {
            updating = true;

            // Replacing "00" with "+" edits s and re-enters this watcher, which the updating flag
            // turns into a no-op; "0040" becomes "+40" and can then match a dial code.
            if (s.toString().length() >= 1) {
                if (s.toString().startsWith("00")) {
                    s.replace(0, 2, "+");
                }

                CountryMatch countryMatch = findDialCode(s.toString());

                if (countryMatch.isFound()) {
                    phoneInput.setDefaultCountry(countryMatch.getCountry());
                    Log.d("jdoe::", ((Country) phoneInput.getSpinner().getSelectedItem()).getName());
                }
            }

            updating = false;
        }
    }

    private CountryMatch findDialCode(String text) {
        CountryMatch countryMatch = new CountryMatch();
        // Countries are tried in list order, and the first whose code equals the text after '+'
        // wins; the stored length counts the '+'. Without a match, the returned country is the
        // default locale's. The text must not be empty.
        if (text.charAt(0) == '+') {
            for (int i = 0; i < Countries.COUNTRIES.size(); i++) {
                Country country = Countries.COUNTRIES.get(i);

                String dialCode = Integer.toString(country.getDialCode());
                if (text.length() == dialCode.length() + 1) {
                    String substring = text.substring(1, dialCode.length() + 1);
                    if (substring.equals(dialCode)) {
                        countryMatch.setFound(true);
                        countryMatch.setDialCodeLength(dialCode.length() + 1);
                        countryMatch.setCountry(country.getCode());
                        return countryMatch;
                    }
                }

            }
        }
        return countryMatch;
    }

    private class CountryMatch {

        int dialCodeLength = -1;
        boolean found = false;
        String country = Locale.getDefault().getCountry();

        CountryMatch() {
        }

        int getDialCodeLength() {
            return dialCodeLength;
        }

        void setDialCodeLength(int dialCodeLength) {
            this.dialCodeLength = dialCodeLength;
        }

        boolean isFound() {
            return found;
        }

        void setFound(boolean found) {
            this.found = found;
        }

        String getCountry() {
            return country;
        }

        void setCountry(String country) {
            this.country = country;
        }

    }
}
