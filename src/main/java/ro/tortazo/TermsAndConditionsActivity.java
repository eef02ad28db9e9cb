/*
 * Shows the terms page in a WebView and, when started with the buttons extra, lets the user accept
 * or decline. Accepting sends acceptance through the API with the auth token of the first
 * UserProfile stored in Realm, then opens the numbers list. Declining opens the login screen. The
 * extras are read before super.onCreate so that skipUserTitle is assigned from them first.
 */
package ro.tortazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;

import javax.inject.Inject;

import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;

public class TermsAndConditionsActivity extends NavigationDrawerActivity {

    private final String TAG = TermsAndConditionsActivity.class.getSimpleName();

    @BindView(R.id.terms_and_conditions)
    WebView termsAndConditionsWebView;
    @BindView(R.id.terms_accepted_button)
    Button tcAccepted;
    @BindView(R.id.terms_not_accepted_button)
    Button tcNotAccepted;
    ProgressDialog progressDialog;
    @Inject
    MonitorApi userApi;


    /**
     * Both flags stay false when there are no extras or a key is absent, because getBoolean
     * defaults to false.
     */
    private boolean showButtons = false;
    private boolean noNavigationDrawer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(TermsAndConditionsActivity.class.getName());
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            showButtons = extras.getBoolean("terms_and_conditions_buttons");
            noNavigationDrawer = extras.getBoolean("tc_no_navigation_drawer");
        }

        // Set before setContentView and super.onCreate, from the no-drawer extra.
        skipUserTitle = noNavigationDrawer;
        setContentView(R.layout.activity_terms_and_conditions);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        //load the terms and conditions page
        //check if network is available
        if (isNetworkAvailable()) {
            // Loads a blank page first, then the terms page; when offline only a toast is shown
            // and the view stays empty.
            termsAndConditionsWebView.loadUrl("about:blank");
            termsAndConditionsWebView.loadUrl("http://service-portal.example/terms.html");
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }

        // Opened here and closed in onDestroy. findFirst gives the first stored profile, or null
        // when none is stored.
        realm = Realm.getDefaultInstance();

        //get the stored user profile
        user = realm.where(UserProfile.class).findFirst();

        //show the cancel or accept buttons, if is the case
        if (showButtons) {
            // The buttons are made visible only when the extra asks for them; otherwise the
            // layout's own visibility is kept.
            tcAccepted.setVisibility(View.VISIBLE);
            tcNotAccepted.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @OnClick(R.id.terms_accepted_button)
    public void termAndConditionsAccepted() {
        // Needs a stored user, because its auth token is sent with the acceptance.
        Log.d(TAG, "Terms accepted.");
        // check if network is available
        if (isNetworkAvailable()) {
            // initiate the progress dialog
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), "");

            // send Api call
            userApi.acceptTerms(user.getAuthToken(), true,
                    new ApiCallback<UserProfile>() {
                        @Override
                        public void onSuccess(UserProfile userProfile) {
                            Log.d(TAG, "Terms and Conditions:\n" + userProfile.toString());

                            //dismiss the progress dialog
                            progressDialog.dismiss();

                            // No flags are set, so this activity stays in the back stack under the
                            // numbers list.
                            Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);

                            TermsAndConditionsActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable error, int errorCode) {
                            Log.d(TAG, "Server error. Could not get the response from terms and conditions");
                            Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_tc), Toast.LENGTH_LONG).show();

                            // On failure the user stays on this screen and can tap accept again.
                            progressDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.terms_not_accepted_button)
    public void termAndConditionsNotAccepted() {
        Log.d(TAG, "Terms not accepted.");

        // Declining makes no server call; it only opens the login screen.
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(TermsAndConditionsActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(TermsAndConditionsActivity.class.getName());
        super.onStart();

    }
}
