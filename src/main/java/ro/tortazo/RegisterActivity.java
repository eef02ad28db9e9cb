/*
 * Registration screen: it collects an email, a password typed twice, a time zone and terms
 * consent, checks them locally, then signs up through the injected API. On success the returned
 * profile is written to Realm. A second call then sends the Firebase push token with the new auth
 * token, and the user is sent to the numbers list. The spinner shows the display-name array, and
 * its selected position is used as an index into the id array when signing up. The Realm instance
 * opened in onCreate is closed in onDestroy.
 */
package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;

import java.util.TimeZone;

import javax.inject.Inject;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.util.AppUtils;

public class RegisterActivity extends BaseActivity {

    private final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.email_field)
    EditText emailField;
    @BindView(R.id.password_field)
    EditText passwordField;
    @BindView(R.id.password_verification_field)
    EditText passwordVerificationField;
    @BindView(R.id.timezone_spinner)
    Spinner timeZoneSpinner;
    @BindView(R.id.terms_and_condition_checkbox)
    CheckBox termsAndConditionsCheckbox;
    /**
     * Created when sign-up starts and dismissed by either sign-up callback, so it is shared
     * between onSubmitClicked and the asynchronous result.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by the application component in onCreate; null before injection runs.
     */
    @Inject
    MonitorApi userApi;
    /**
     * Entries shown in the spinner; a position here is used directly as an index into timeZoneIds.
     */
    private String[] timeZoneNames;
    /**
     * Values sent to the server on sign-up, read at the spinner's selected position.
     */
    private String[] timeZoneIds;
    private ArrayAdapter timeZoneAdapter;
    private Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's create time with the Firebase Performance start trace before the
        // framework's onCreate runs.
        AppStartTrace.setLauncherActivityOnCreateTime(RegisterActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Binding needs the layout set just above, and injection has to happen before any click
        // can reach userApi.
        ButterKnife.bind(this);
        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        // Called with false for the entries shown to the user and with true for the ids sent on
        // sign-up.
        timeZoneNames = AppUtils.getTimeZoneIds(false);
        timeZoneIds = AppUtils.getTimeZoneIds(true);
        // Must come after ButterKnife.bind because it uses timeZoneSpinner.
        setupTimeZoneSpinner();

        // Used by the sign-up success callback to store the profile; closed in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Populates the timezone spinner and selects the default time zone of the user
     */
    public void setupTimeZoneSpinner() {
        // The same dropdown item layout is used for both the closed spinner and its drop-down
        // list.
        timeZoneAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timeZoneNames);
        timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(timeZoneAdapter);

        // set the default time zone
        for (int i = 0; i < timeZoneAdapter.getCount(); i++) {
            // Matching is by substring, so any entry whose text contains the device's default zone
            // id matches. The loop does not stop early, so the last match wins. If nothing
            // matches, the spinner keeps position 0.
            if (((String) timeZoneAdapter.getItem(i)).contains(TimeZone.getDefault().getID()))
                timeZoneSpinner.setSelection(i);
        }
    }


    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {

        // validateInput shows its own toast on failure, so nothing more happens here. On success
        // the email is lower-cased before sending, the password is sent as typed, and the
        // time-zone id is taken at the spinner position.
        if (validateInput()) {
            // check if network is available
            if (isNetworkAvailable()) {
                // initiate progress dialog
                progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.accorunt_registering));

                // sign up
                userApi.signUp(emailField.getText().toString().toLowerCase(),
                        passwordField.getText().toString(),
                        timeZoneIds[timeZoneSpinner.getSelectedItemPosition()],
                        new ApiCallback<UserProfile>() {
                            // Runs when sign-up succeeds: store the profile, push the FCM token,
                            // then close the dialog and navigate.
                            @Override
                            public void onSuccess(final UserProfile user) {
                                Log.d(TAG, "User:" + user.toString());

                                //save the User profile session to the Realm database
                                realm.beginTransaction();
                                // The write has to sit between beginTransaction and
                                // commitTransaction; Realm rejects writes outside a transaction.
                                realm.copyToRealmOrUpdate(user);
                                realm.commitTransaction();

                                // update the token to remote server
                                String FCMToken = FirebaseInstanceId.getInstance().getToken();
                                // check if network is available
                                if (isNetworkAvailable()) {

                                    // Sends the token with the auth token just returned. This call
                                    // is asynchronous, so the dismissal and navigation below run
                                    // without waiting for its result.
                                    userApi.updatePushToken(user.getAuthToken(),
                                            FCMToken,
                                            new ApiCallback<UserProfile>() {
                                                @Override
                                                public void onSuccess(UserProfile userProfile) {
                                                    Log.d(TAG, userProfile.toString());

                                                    // Opens a default Realm instance into the shared
                                                    // field for this write and closes it after commit.
                                                    realm = Realm.getDefaultInstance();

                                                    //save the User profile session to the Realm database
                                                    realm.beginTransaction();
                                                    realm.copyToRealmOrUpdate(userProfile);
                                                    realm.commitTransaction();
                                                    realm.close();
                                                }

                                                // A failed token update is only logged; the
                                                // registration itself is still treated as complete.
                                                @Override
                                                public void onError(Throwable error, int errorCode) {
                                                    Log.d(TAG, getString(R.string.server_error_at_updateFireBasePushToken));

                                                }
                                            });

                                } else {
                                    // Without network the token is not sent, but the flow still
                                    // goes on to the numbers list below.
                                    Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                }

                                Log.d(TAG, "Token received.");

                                //dismiss the progress dialog
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), getString(R.string.registration_successfull), Toast.LENGTH_LONG).show();
                                // open the numbers list
                                Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                                // CLEAR_TOP removes any activities above an existing
                                // MyNumbersActivity in the task so that it comes to the front.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            // Every error, whatever errorCode says, is reported to the user as the
                            // email already being in use.
                            @Override
                            public void onError(Throwable error, int errorCode) {
                                Log.d(TAG, "Server error. Could not register");
                                Toast.makeText(getApplicationContext(), R.string.email_ha_been_used, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();

                            }
                        });
            } else {
                // Shown when the form is valid but there is no connection; no request is made.
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the terms page with the no-drawer flag set. The accept and decline buttons stay hidden
     * because terms_and_conditions_buttons is not put.
     */
    @OnClick(R.id.terms_and_condition_textview)
    public void onCheckBoxClicked() {
        Intent intent = new Intent(getBaseContext(), TermsAndConditionsActivity.class);
        intent.putExtra("tc_no_navigation_drawer", true);
        this.startActivity(intent);
    }

    /**
     * Validates the fields in the registration form
     *
     * @return true if all the fields are entered correctly, and checkbox is clicked. False otherwise.
     */
    public boolean validateInput() {
        // The checks are nested, so only the first failure shows a toast, in this order: empty
        // email, empty password, empty verification, bad email format, mismatch, unchecked terms.
        // For example, an empty email with the box unchecked gives only the no-email toast and
        // returns false.
        boolean hasPassedValidation = true;

        if (emailField.getText().toString().isEmpty()) {
            Log.d(TAG, "Email field is empty.");
            hasPassedValidation = false;
            Toast.makeText(this, getString(R.string.no_email_entered), Toast.LENGTH_LONG).show();
        } else {
            if (passwordField.getText().toString().isEmpty()) {
                Log.d(TAG, "Password field is empty.");
                hasPassedValidation = false;
                Toast.makeText(this, getString(R.string.no_password_entered), Toast.LENGTH_LONG).show();
            } else {
                if (passwordVerificationField.getText().toString().isEmpty()) {
                    Log.d(TAG, "Password field is empty.");
                    hasPassedValidation = false;
                    Toast.makeText(this, getString(R.string.no_password_verification_entered), Toast.LENGTH_LONG).show();
                } else {
                    if (!AppUtils.isValidEmail(emailField.getText().toString())) {
                        hasPassedValidation = false;
                        Log.d(TAG, "Invalid email format");
                        Toast.makeText(this, getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
                    } else {
                        // An exact, case-sensitive comparison of the two password fields.
                        if (!passwordField.getText().toString().equals(passwordVerificationField.getText().toString())) {
                            hasPassedValidation = false;
                            Log.d(TAG, "Passwords entered doen't match");
                            Toast.makeText(this, getString(R.string.passwords_not_match), Toast.LENGTH_LONG).show();
                        } else {
                            if (!termsAndConditionsCheckbox.isChecked()) {
                                hasPassedValidation = false;
                                Log.d(TAG, "Terms and conditions are not checked");
                                Toast.makeText(this, getString(R.string.terms_and_condition_not_checked), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
        return hasPassedValidation;
    }

    @Override
    protected void onResume() {
        // Records the resume time for the start trace before the framework's onResume.
        AppStartTrace.setLauncherActivityOnResumeTime(RegisterActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the start time for the start trace before the framework's onStart.
        AppStartTrace.setLauncherActivityOnStartTime(RegisterActivity.class.getName());
        super.onStart();

    }
}
