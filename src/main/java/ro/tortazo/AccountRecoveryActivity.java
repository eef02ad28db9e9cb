package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;

public class AccountRecoveryActivity extends BaseActivity {

    MonitorApi apiService;
    @BindView(R.id.email_edittext_id)
    EditText emailEditText;
    ProgressDialog progressDialog;
    private final String logTag = AccountRecoveryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace time is recorded before super.onCreate, so it covers the whole creation.
        AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.AccountRecoveryActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        // The inject call below supplies apiService, which recoverPassword uses.
        ButterKnife.bind(this);
        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);
    }

    @OnClick(R.id.recover_button_id)
    public void recoverPassword() {
        // Checks run in order: email format, then network, then the request. Each failure only
        // shows a toast and sends nothing.
        if (isValidEmail(emailEditText.getText().toString())) {
            if (isNetworkAvailable()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.verify_email_text));
                apiService.resetPassword(emailEditText.getText().toString(), new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void callback) {
                        // Both callbacks dismiss the dialog shown above; a path that skipped this
                        // would leave it on screen.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.email_sent_succesfully, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable exception, int statusCode) {
                        // This logs under the literal tag "LOG_TAG", not logTag.
                        Log.d("LOG_TAG", getString(R.string.server_error_at_login));
                        // A 404 gets the invalid-email message. Any other code is put into the
                        // generic reset-error text.
                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(), R.string.email_not_valid, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.error_reset_password , statusCode), Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.email_not_valid_text, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Null gives false. Otherwise the whole text must match the platform email pattern; a partial
     * match fails.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    @OnClick(R.id.haveACodeButton)
    public void haveACodeClicked(){
        startActivity(new Intent(this,ChangePasswordActivity.class));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.AccountRecoveryActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.AccountRecoveryActivity");
        super.onStart();
    }
}
