/*
 * Stand-in for the phone field widget (com.lamudi.phonefield, not served here): a spinner of
 * countries with their dial codes above a number field. The number is checked and formatted by
 * libphonenumber for the chosen country.
 */
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneInputLayout extends LinearLayout {
    private final Spinner spinner;
    private final EditText numberField;

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, Countries.COUNTRIES));
        numberField = new EditText(context);
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(spinner);
        addView(numberField);
    }

    /** Selects the country with this ISO code; an unknown code changes nothing. */
    public void setDefaultCountry(String isoCode) {
        for (int i = 0; i < Countries.COUNTRIES.size(); i++) {
            if (Countries.COUNTRIES.get(i).getCode().equalsIgnoreCase(isoCode)) {
                if (spinner.getSelectedItemPosition() != i) {
                    spinner.setSelection(i);
                }
                return;
            }
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /** Adds the watcher to the number field, which has no watcher of its own to remove. */
    public void addTextChangedListener(TextWatcher watcher, boolean removeOriginal) {
        numberField.addTextChangedListener(watcher);
    }

    /** Whether the number is a valid one for the chosen country. */
    public boolean isValid() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && PhoneNumberUtil.getInstance().isValidNumber(number);
    }

    public void setError(CharSequence error) {
        numberField.setError(error);
    }

    /** The number in E.164 form, such as "+40712345678", or the text as typed if it does not parse. */
    public String getPhoneNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number == null ? numberField.getText().toString()
                : PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    private Phonenumber.PhoneNumber parse() {
        Country country = (Country) spinner.getSelectedItem();
        try {
            return PhoneNumberUtil.getInstance().parse(numberField.getText().toString(),
                    country == null ? "" : country.getCode());
        } catch (NumberParseException e) {
            return null;
        }
    }
}
