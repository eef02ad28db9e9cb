/*
 * Lets a user set a new password using a verification code, which is either taken from the link
 * that opened the screen or typed in. onCreate binds the views, injects the API service and
 * pre-fills the code from the intent data. setNewPassword runs on the button click: it checks both
 * password fields, then sends the new password and the code to the server. A progress dialog stays
 * up until a request callback dismisses it, and on success the user moves on to the login screen.
 */
package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;

public class ChangePasswordActivity extends BaseActivity {

	@BindView(R.id.password_edittext_id)
	EditText passwordEditTextView;
	@BindView(R.id.retype_edittext_id)
	EditText rePasswordEditTextView;
	@BindView(R.id.email_verification_code_id)
	EditText verificationCodeEditText;

	@Inject
	MonitorApi userService;
	/**
	 * Created for each request and dismissed by whichever callback runs, success or error.
	 */
	ProgressDialog progressDialog;

	private final String logTag = ChangePasswordActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.ChangePasswordActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ButterKnife.bind(this);
		((TortaZoApplication) getApplication()).getAppComponent().inject(this);

		Intent changePassIntent = getIntent();
		// Only intent data containing "?hash=" fills the code; any other launch leaves the field
		// empty for the user to type.
		if (changePassIntent.getData() != null && changePassIntent.getData().toString().contains("?hash=")) {
			String data = changePassIntent.getData().toString();
			// Takes everything after the last "?hash=", so "x?hash=ab12" gives "ab12", and a
			// repeated marker keeps only the final value.
			String hash = data.substring(data.lastIndexOf("?hash=") + ("?hash=").length());
			verificationCodeEditText.setText(hash);
			// The code is already filled, so focus moves straight to the new password.
			passwordEditTextView.requestFocus();
		}
	}

	@OnClick(R.id.set_new_pass_id)
	public void setNewPassword() {
		// Checks run in this order: empty password, empty retype, then mismatch. The first failure
		// shows its message and returns, so no request is sent.
		if (passwordEditTextView.getText().toString().isEmpty()) {
			Log.d(logTag, getString(R.string.password_field_empty));
			Toast.makeText(ChangePasswordActivity.this, getString(R.string.password_field_empty), Toast.LENGTH_LONG).show();
			return;
		}

		if (rePasswordEditTextView.getText().toString().isEmpty()) {
			Log.d(logTag, getString(R.string.retype_password_fieled_empty));
			Toast.makeText(ChangePasswordActivity.this, getString(R.string.retype_password_fieled_empty), Toast.LENGTH_LONG).show();
			return;
		}

		if (!passwordEditTextView.getText().toString().equals(rePasswordEditTextView.getText().toString())) {
			Log.d(logTag, getString(R.string.password_not_match));
			Toast.makeText(ChangePasswordActivity.this, getString(R.string.password_not_match), Toast.LENGTH_LONG).show();
			return;
		}

		// Without a network nothing is sent and only a toast is shown.
		if(isNetworkAvailable()) {
			progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.password_changing_text));

			// The verification code is sent exactly as it stands in the field, even if it is
			// empty.
			userService.changePassword(passwordEditTextView.getText().toString(), verificationCodeEditText.getText().toString(),
					new ApiCallback<Void>() {

						@Override
						public void onSuccess(Void call) {
							Toast.makeText(getApplicationContext(), ChangePasswordActivity.this.getString(R.string.passwrod_changed_message), Toast.LENGTH_LONG).show();
							Log.d(logTag, getString(R.string.passwrod_changed_message));
							// This screen is not finished, so it stays on the back stack below the
							// login screen.
							Intent intent = new Intent(getBaseContext(), LoginActivity.class);
							startActivity(intent);
							progressDialog.dismiss();
						}

						@Override
						public void onError(Throwable cause, int status) {
							// On failure the typed passwords and code are kept, so the user can
							// retry straight away.
							Toast.makeText(getApplicationContext(), ChangePasswordActivity.this.getString(R.string.error_set_password), Toast.LENGTH_LONG).show();
							Log.d(logTag, getString(R.string.error_set_password));
							progressDialog.dismiss();
						}
					});
		}
		else {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		// Records the resume time for start-up tracing before the parent's onResume runs.
		AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.ChangePasswordActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.ChangePasswordActivity");
		super.onStart();
	}
}
