package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lamudi.phonefield.PhoneInputLayout;
import com.lamudi.phonefield.Country;

import io.realm.Realm;

import java.math.BigInteger;
import java.util.Locale;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.IdResponse;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.util.PhoneInputWatcher;
import ro.tortazo.util.UnsupportedCountryCodes;

public class AddNumberActivity extends NavigationDrawerActivity {

    MonitorApi apiService;
    @BindView(R.id.phone_input_layout)
    PhoneInputLayout phoneInputLayout;
    @BindView(R.id.users_phone_number)
    TextView userPhoneNumber;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.dial_code_id)
    TextView dialCodeTextView;
    private ProgressDialog progressDialog;
    private final String logTag = AddNumberActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.AddNumberActivity");
        // Here setContentView runs before super.onCreate, so the layout already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_add_number);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        // Starts from the device locale's country. A spinner selection replaces it.
        phoneInputLayout.setDefaultCountry(Locale.getDefault().getCountry());
        //change the dialcode when the countri selected is changed
        phoneInputLayout.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner items are cast to Country. Each selection sets the dial code label, with a
                // leading "+", and the layout's default country.
                Country country = (Country) ((Spinner) parent).getAdapter().getItem(position);
                dialCodeTextView.setText("+" + country.getDialCode());
                phoneInputLayout.setDefaultCountry(country.getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        phoneInputLayout.addTextChangedListener(new PhoneInputWatcher(userPhoneNumber, phoneInputLayout), true);

    }

    @OnClick(R.id.save_button)
    public void onSaveClicked() {
        // Only when b() returns true is the error cleared and the number processed. Otherwise the
        // error is set and a toast shown.
        if (phoneInputLayout.isValid()) {
            phoneInputLayout.setError(null);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            boolean contained = false;
            try {
                // The number is parsed with an empty default region. The int read from it is
                // compared with every entry of UnsupportedCountryCodes.codes, and a match stops
                // the save with a message naming the selected country.
                int callingCode = phoneUtil.parse(phoneInputLayout.getPhoneNumber(), "").getCountryCode();
                for (int i = 0; i < UnsupportedCountryCodes.codes.length; i++) {
                    if (callingCode == UnsupportedCountryCodes.codes[i]) {
                        contained = true;
                        break;
                    }
                }
                //verification if user can add this number
                if (contained) {
                    Toast.makeText(this, getString(R.string.numbers_not_available,
                            ((Country) phoneInputLayout.getSpinner().getSelectedItem()).getName()), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            // BigInteger holds any length of digits without overflow. It throws
            // NumberFormatException for characters other than digits and one leading sign.
            BigInteger phoneNumber = new BigInteger(phoneInputLayout.getPhoneNumber());
            if (realm.isClosed()) {
                realm = Realm.getDefaultInstance();
            }
            if (isNetworkAvailable()) {
                // If hasValidUser() is false, nothing is sent and no message is shown.
                if (hasValidUser()) {
                    progressDialog = ProgressDialog.show(this, (getString(R.string.loading_text)), (getString(R.string.number_is_added)));
                    apiService.addNumber(user.getAuthToken(), phoneNumber, new ApiCallback<IdResponse>() {
                        @Override
                        public void onSuccess(IdResponse idResponse) {
                            Log.d(logTag, "LocalPhoneNumber:" + idResponse.toString());
                            progressDialog.dismiss();
                            // getPhoneNumber() is read when the callback runs, so text changed in
                            // the meantime appears in the toast.
                            Toast.makeText(getBaseContext(), phoneInputLayout.getPhoneNumber() + " "+getString(R.string.add_number_successful), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                            // MyNumbersActivity gets the new identifier under the "number_added"
                            // extra key.
                            intent.putExtra("number_added", idResponse.getIdentifier());
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable exception, int statusCode) {
                            Log.d(logTag, "Server error. Could not save the number");
                            String responseError = getString(R.string.server_error_at_addnumber);
                            // The exception's own message, when present, replaces the generic
                            // error text.
                            if (exception.getMessage() != null) {
                                responseError = exception.getMessage();
                            }
                            Toast.makeText(getApplicationContext(), responseError, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    });
                }
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        } else {
            phoneInputLayout.setError(getString(R.string.invalid_phone_number));
            Toast.makeText(this, R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.AddNumberActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.AddNumberActivity");
        super.onStart();
    }
}
