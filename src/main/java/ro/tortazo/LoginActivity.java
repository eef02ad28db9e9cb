/*
 * Login entry screen. On start it either finishes a duplicate launcher copy or, when a user
 * profile is already stored, opens the numbers screen directly. onLoginClicked validates the
 * fields, calls the login service and stores the returned profile. A background task then
 * refreshes the push token and sends it to the server before opening either the numbers screen or
 * the terms screen. The Realm field is shared by the callbacks and saveToRealm; onDestroy closes
 * it and cancels the pending push-token request.
 */
package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.IOException;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.Cancelable;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.util.AppUtils;

public class LoginActivity extends BaseActivity {

	private final String logTag = LoginActivity.class.getSimpleName();

	@BindView(R.id.email_field)
	EditText emailField;

	@BindView(R.id.password_field)
	EditText passwordField;

	/**
	 * Handle to the push-token request, kept so that onDestroy can cancel it.
	 */
	private Cancelable pushTokenCall;
	@Inject
	MonitorApi userService;
	ProgressDialog progressDialog;

	/**
	 * Opened in onCreate only when the activity is not finished early, so it can still be null in
	 * onDestroy.
	 */
	private Realm realm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.LoginActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        /*
        when started from the launcher while the app already has a task,
        this activity is not the task root: finish it instead of
        stacking a second copy on top of the existing task
         */

		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN)) {

			finish();
		} else {
			realm = Realm.getDefaultInstance();

			// Any stored profile counts as a logged-in user, and only the first one is read.
			UserProfile registeredUser = realm.where(UserProfile.class).findFirst();

			if (registeredUser == null)
				Log.d(logTag, getString(R.string.no_user_logged));
			else {
				// The login screen is not finished here, so it stays below the numbers screen.
				Intent intent = new Intent(this, MyNumbersActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both null checks matter: a finished duplicate never opened Realm, and a push-token
		// request may never have been sent.
		if (pushTokenCall != null)
			pushTokenCall.cancel();
		if (realm != null)
			realm.close();
	}

	@OnClick(R.id.loginButton)
	public void onLoginClicked() {
		// Checks stop at the first failure, in this order: empty email, empty password, then email
		// format. No request is sent until all three pass.
		if (emailField.getText().toString().isEmpty()) {
			Log.d(logTag, "Email field is empty.");
			Toast.makeText(LoginActivity.this, getString(R.string.no_email_entered), Toast.LENGTH_LONG).show();
			return;
		}

		if (passwordField.getText().toString().isEmpty()) {
			Log.d(logTag, "Password field is empty.");
			Toast.makeText(LoginActivity.this, getString(R.string.no_password_entered), Toast.LENGTH_LONG).show();
			return;
		}

		if (!AppUtils.isValidEmail(emailField.getText().toString())) {
			Log.d(logTag, "Invalid email format");
			Toast.makeText(LoginActivity.this, getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
			return;
		}
		if(isNetworkAvailable()) {
			progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.loging_in_string));

			userService.loginUser(emailField.getText().toString().toLowerCase(), passwordField.getText().toString(),
					new ApiCallback<UserProfile>() {

				@Override
				public void onSuccess(final UserProfile userProfile) {
					Log.d(logTag, getResources().getString(R.string.login_successfull_message));

					// The field's instance, reopened if a login before closed it, is closed
					// again at once. saveToRealm later reopens it.
					if (realm.isClosed()) realm = Realm.getDefaultInstance();
					realm.beginTransaction();
					realm.copyToRealmOrUpdate(userProfile);
					realm.commitTransaction();
					realm.close();

					// The token work and the choice of the next screen run off the main thread,
					// and the progress dialog stays up until onPostExecute.
					AsyncTask<Void, Void, Void> updatePushTokenTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							String fbToken = null;
							try {
								// Deleting the instance id first makes getToken return a new token
								// rather than the previous one.
								FirebaseInstanceId.getInstance().deleteInstanceId();
								fbToken = FirebaseInstanceId.getInstance().getToken();

								// A null token skips the server update, but the user still moves
								// on to the next screen.
								if (fbToken != null) {
									pushTokenCall = userService.updatePushToken(userProfile.getAuthToken(), fbToken, new ApiCallback<UserProfile>() {

										@Override
										public void onSuccess(UserProfile updatedProfile) {
											if (updatedProfile != null) {
												// A null profile from the server leaves the stored
												// profile unchanged.
												saveToRealm(updatedProfile);
												Log.d(logTag, "Push token sent");
											}
										}

										@Override
										public void onError(Throwable cause, int status) {
											Log.d(logTag, getString(R.string.server_error_at_updateFireBasePushToken));
										}
									});
								}

							} catch (IOException e) {
								// An IOException from the token calls is only printed; the
								// navigation below still runs.
								e.printStackTrace();
							}

							// Users who have not accepted the terms go to the terms screen, with
							// the terms_and_conditions_buttons extra set to true.
							if (userProfile.hasAcceptedTerms()) {
								Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(getBaseContext(), TermsAndConditionsActivity.class);
								intent.putExtra("terms_and_conditions_buttons", true);
								startActivity(intent);
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void aVoid) {
							super.onPostExecute(aVoid);
							// Closes the dialog once the background work, including queuing the
							// token request, has finished; the token response may arrive later.
							progressDialog.dismiss();
						}
					};
					updatePushTokenTask.execute();
				}

				@Override
				public void onError(Throwable cause, int status) {
					// On login failure nothing is stored, and the dialog is closed so the user can
					// try again.
					Log.d(logTag, "Server error. Could not login");
					Toast.makeText(getApplicationContext(), LoginActivity.this.getString(R.string.server_error_at_login),
							Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				}
			});
		}
		else {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}
	}

	@OnClick(R.id.registerButton)
	public void onRegisterClicked() {
		Log.i(logTag, "let's register some ppl!");
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.forgot_password_id)
	public void onPasswordForgotten() {
		Intent intent = new Intent(this, AccountRecoveryActivity.class);
		startActivity(intent);
	}

	/**
	 * Stores any Realm model in the field's instance, reopening it if the login path closed it.
	 * The instance is left open here and is closed in onDestroy.
	 */
	public <E extends RealmModel> void saveToRealm(E obj) {
		if (realm.isClosed()) realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(obj);
		realm.commitTransaction();
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.LoginActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.LoginActivity");
		super.onStart();
	}
}
