/*
 * Profile settings screen with two independent actions: changing the account's timezone and
 * changing its password. onCreate binds the views and injects the API service. Only when
 * hasValidUser returns true does it load the timezone labels and values and fill the spinner. Each
 * save button checks its input and the network, shows a progress dialog and calls the server with
 * the inherited user's auth token. On success the returned profile is written to the inherited
 * Realm instance, and the timezone path also deletes the cached SyncRecord and OnlineStatus
 * records.
 */
package ro.tortazo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.UserProfile;
import ro.tortazo.results.ResultActivity;
import ro.tortazo.util.AppUtils;

public class ProfileActivity extends NavigationDrawerActivity{

	private final String logTag = ResultActivity.class.getSimpleName();
	private ArrayAdapter spinnerAdapter;
	/**
	 * Parallel arrays from AppUtils.getTimeZoneIds: labels are shown and values are sent, both
	 * indexed by spinner position.
	 */
	private String[] timezoneValues, timezoneLabels;
	/**
	 * The user's timezone when the screen was created; a save is sent only when the chosen value
	 * differs from it.
	 */
	private String currentTimezone;

	@BindView(R.id.old_password_field)
	EditText oldPasswordField;

	@BindView(R.id.new_password_field)
	EditText newPasswordField;

	@BindView(R.id.new_password_verification_field)
	EditText newPasswordVerificationField;

	@BindView(R.id.change_timezone_spinner)
	Spinner timezoneSpinner;



	@Inject
	MonitorApi userService;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.ProfileActivity");
		setContentView(R.layout.activity_profile);
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		((TortaZoApplication) getApplication()).getAppComponent().inject(this);

		// Without a valid user the spinner stays empty and both timezone arrays stay null.
		if (hasValidUser()) {
			currentTimezone = user.getTimezone();
			timezoneLabels = AppUtils.getTimeZoneIds(false);
			timezoneValues = AppUtils.getTimeZoneIds(true);
			populateTimezoneSpinner();
		}
	}

	public void populateTimezoneSpinner() {
		spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, timezoneLabels);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timezoneSpinner.setAdapter(spinnerAdapter);

		//initialize the spinner with the current timezone
		for (int i = 0; i < spinnerAdapter.getCount(); i++) {
			if (((String) spinnerAdapter.getItem(i)).contains(currentTimezone)) {
				timezoneSpinner.setSelection(i);
			}
		}
	}

	@OnClick(R.id.save_timezone_button)
	public void onSaveTimezoneClicked() {

		// Choosing the timezone already in use does nothing and shows no message.
		if(!timezoneValues[timezoneSpinner.getSelectedItemPosition()].equals(currentTimezone)) {

			if(isNetworkAvailable()) {

				progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.updating_timezone));

				// The value at the selected position is sent, not the label, which is why labels
				// and values must share the same order.
				userService.updateTimezone(user.getAuthToken(), timezoneValues[timezoneSpinner.getSelectedItemPosition()], new ApiCallback<UserProfile>() {

					@Override
					public void onSuccess(UserProfile updatedProfile) {
						realm.beginTransaction();
						realm.copyToRealmOrUpdate(updatedProfile);
						realm.commitTransaction();

						Log.d(logTag, updatedProfile.toString());

						Toast.makeText(ProfileActivity.this.getApplicationContext(), ProfileActivity.this.getString(R.string.success_updateTimeZone),
								Toast.LENGTH_LONG).show();

						progressDialog.dismiss();

						if (realm.isClosed()) realm = Realm.getDefaultInstance();

						// After the new profile is stored, the cached sync and online-status
						// records are deleted and the user is told the cache was cleared.
						realm.beginTransaction();
						realm.delete(SyncRecord.class);
						realm.delete(OnlineStatus.class);
						realm.commitTransaction();
						Toast.makeText(ProfileActivity.this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Throwable cause, int status) {

						Log.d(logTag, "Server error. Could not update timezone");
						Toast.makeText(ProfileActivity.this.getApplicationContext(), ProfileActivity.this.getString(R.string.server_error_at_updateTimeZone),
								Toast.LENGTH_LONG).show();

						progressDialog.dismiss();
					}
				});
			}
			else {
				Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
			}
		}

	}

	@OnClick(R.id.save_new_password_button)
	public void onSaveNewPasswordClicked() {

		if(validateNewPassword()) {

			if(isNetworkAvailable()) {

				progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.updating_password));

				// The new password comes before the old one in this call.
				userService.changePasswordFromProfile(user.getAuthToken(), newPasswordField.getText().toString(), oldPasswordField.getText().toString(), new ApiCallback<UserProfile>() {

					@Override
					public void onSuccess(UserProfile updatedProfile) {
						realm.beginTransaction();
						realm.copyToRealmOrUpdate(updatedProfile);
						realm.commitTransaction();

						// clear all previous password fields
						newPasswordField.setText("");
						newPasswordVerificationField.setText("");
						oldPasswordField.setText("");

						Log.d(logTag, updatedProfile.toString());

						Toast.makeText(ProfileActivity.this.getApplicationContext(), ProfileActivity.this.getString(R.string.success_changePasswordFromProfile),
								Toast.LENGTH_LONG).show();

						progressDialog.dismiss();
					}

					@Override
					public void onError(Throwable cause, int status) {

						Log.d(logTag, "Server error. Could not change the user password");
						Toast.makeText(ProfileActivity.this.getApplicationContext(), ProfileActivity.this.getString(R.string.server_error_at_changePasswordFromProfile),
								Toast.LENGTH_LONG).show();

						// On failure all three fields keep their text, so the user can correct
						// them and retry.
						progressDialog.dismiss();
					}
				});
			}
			else {
				Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Returns true only when the new password and its repeat are both filled in and equal. Checks
	 * stop at the first failure and show a toast. The old password is not checked here and is sent
	 * as typed, even if empty.
	 */
	public boolean validateNewPassword() {
		boolean valid = false;

		if (newPasswordField.getText().toString().isEmpty()) {
			Log.d(logTag, "Password field is empty.");
			Toast.makeText(ProfileActivity.this, getString(R.string.no_password_entered),
					Toast.LENGTH_LONG).show();
		}
		else if(newPasswordVerificationField.getText().toString().isEmpty()) {
			Log.d(logTag, "Password field is empty.");
			Toast.makeText(ProfileActivity.this, getString(R.string.no_password_verification_entered),
					Toast.LENGTH_LONG).show();
		}
		else if(!newPasswordField.getText().toString().equals(newPasswordVerificationField.getText().toString())) {
			Log.d(logTag, "Passwords entered doen't match");
			Toast.makeText(ProfileActivity.this, getString(R.string.passwords_not_match),
					Toast.LENGTH_LONG).show();
		}
		else {
			valid = true;
		}

		return valid;
	}

	@Override
	protected void onResume() {
		// Records the resume time for start-up tracing before the parent's onResume runs.
		AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.ProfileActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.ProfileActivity");
		super.onStart();
	}

}
