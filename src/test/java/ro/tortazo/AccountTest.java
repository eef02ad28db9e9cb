package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void logIn(LoginActivity activity, String email, String password) {
        type(activity, R.id.email_field, email);
        type(activity, R.id.password_field, password);
        click(activity, R.id.loginButton);
    }

    @Test
    public void logsInAndSendsThePushToken() throws Exception {
        call("POST", "users/signup", null, Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), null);
        LoginActivity activity = login();
        logIn(activity, "Ana@Example.com", "secret1");

        waitForStarted(activity, MyNumbersActivity.class);
        waitFor(() -> server.pushToken("ana@example.com") != null);
        assertEquals("ana@example.com", Realm.getDefaultInstance().where(UserProfile.class).findFirst().getEmail());
    }

    @Test
    public void loginRefusesMissingOrWrongInput() throws Exception {
        call("POST", "users/signup", null, Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), null);
        LoginActivity activity = login();
        logIn(activity, "", "x");
        assertEquals(context.getString(R.string.no_email_entered), latestToast());
        logIn(activity, "ana@example.com", "");
        assertEquals(context.getString(R.string.no_password_entered), latestToast());
        logIn(activity, "ana@example", "x");
        assertEquals(context.getString(R.string.invalid_email), latestToast());
        logIn(activity, "ana@example.com", "wrong");
        waitForToast(context.getString(R.string.server_error_at_login));
        assertNull(Realm.getDefaultInstance().where(UserProfile.class).findFirst());
        disconnect();
        logIn(activity, "ana@example.com", "secret1");
        assertEquals(context.getString(R.string.no_network), latestToast());
    }

    @Test
    public void termsNotAcceptedOpenTheTermsWithButtons() throws Exception {
        UserProfile user = call("POST", "users/signup", null, Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), UserProfile.class);
        call("PUT", "users/terms", user.getAuthToken(), Map.of("accepted", false), null);
        LoginActivity activity = login();
        logIn(activity, "ana@example.com", "secret1");
        Intent intent = waitForStarted(activity, TermsAndConditionsActivity.class);

        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, terms.findViewById(R.id.terms_accepted_button).getVisibility());
        click(terms, R.id.terms_not_accepted_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        click(terms, R.id.terms_accepted_button);
        waitForStarted(terms, MyNumbersActivity.class);
        LoginActivity again = login();
        logIn(again, "ana@example.com", "secret1");
        waitForStarted(again, MyNumbersActivity.class);
    }

    @Test
    public void aStoredUserSkipsTheLoginScreen() throws Exception {
        signedInUser("ana@example.com", "secret1");
        LoginActivity activity = login();
        assertEquals(MyNumbersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registersAfterCheckingTheFormInOrder() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spinner zones = activity.findViewById(R.id.timezone_spinner);
        assertTrue(Arrays.asList(AppUtils.getTimeZoneIds(true)).contains("Europe/Bucharest"));
        assertEquals(AppUtils.getTimeZoneIds(true).length, zones.getCount());
        String[][] steps = {
                {"", "", "", "no_email_entered"},
                {"bob@example.com", "", "", "no_password_entered"},
                {"bob@example.com", "pass1", "", "no_password_verification_entered"},
                {"bob@", "pass1", "pass1", "invalid_email"},
                {"bob@example.com", "pass1", "pass2", "passwords_not_match"},
                {"bob@example.com", "pass1", "pass1", "terms_and_condition_not_checked"},
        };
        for (String[] step : steps) {
            type(activity, R.id.email_field, step[0]);
            type(activity, R.id.password_field, step[1]);
            type(activity, R.id.password_verification_field, step[2]);
            click(activity, R.id.submitButton);
            assertEquals(step[3], context.getString(context.getResources().getIdentifier(step[3], "string", context.getPackageName())), latestToast());
        }
        ((CheckBox) activity.findViewById(R.id.terms_and_condition_checkbox)).setChecked(true);
        click(activity, R.id.submitButton);
        waitForStarted(activity, MyNumbersActivity.class);
        assertEquals(AppUtils.getTimeZoneIds(true)[zones.getSelectedItemPosition()],
                Realm.getDefaultInstance().where(UserProfile.class).findFirst().getTimezone());

        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(second, R.id.email_field, "bob@example.com");
        type(second, R.id.password_field, "pass1");
        type(second, R.id.password_verification_field, "pass1");
        ((CheckBox) second.findViewById(R.id.terms_and_condition_checkbox)).setChecked(true);
        click(second, R.id.submitButton);
        waitForToast(context.getString(R.string.email_ha_been_used));
    }

    @Test
    public void termsReadFromTheRegisterScreenHaveNoButtons() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.terms_and_condition_textview);
        Intent intent = shadowOf(register).getNextStartedActivity();
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();
        assertEquals(View.GONE, terms.findViewById(R.id.terms_accepted_button).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.terms_not_accepted_button).getVisibility());
        assertFalse(terms.getSupportActionBar().isShowing());
        assertEquals("http://service-portal.example/terms.html", shadowOf(terms.termsAndConditionsWebView).getLastLoadedUrl());
    }

    @Test
    public void recoversThePassword() throws Exception {
        call("POST", "users/signup", null, Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), null);
        AccountRecoveryActivity activity = Robolectric.buildActivity(AccountRecoveryActivity.class).setup().get();
        type(activity, R.id.email_edittext_id, "ana@");
        click(activity, R.id.recover_button_id);
        assertEquals(context.getString(R.string.email_not_valid_text), latestToast());
        type(activity, R.id.email_edittext_id, "nobody@example.com");
        click(activity, R.id.recover_button_id);
        waitForToast(context.getString(R.string.email_not_valid));
        type(activity, R.id.email_edittext_id, "ana@example.com");
        click(activity, R.id.recover_button_id);
        waitForToast(context.getString(R.string.email_sent_succesfully));
        assertNotNull(server.resetCode("ana@example.com"));
    }

    @Test
    public void setsANewPasswordWithTheCodeFromTheLink() throws Exception {
        call("POST", "users/signup", null, Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), null);
        call("POST", "users/password/reset", null, Map.of("email", "ana@example.com"), null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/reset?hash=" + server.resetCode("ana@example.com")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> screens = context.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, screens.size());
        assertTrue(context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://app-site.example/faq.html")).addCategory(Intent.CATEGORY_BROWSABLE), 0).isEmpty());
        ChangePasswordActivity activity = (ChangePasswordActivity) Robolectric.buildActivity(
                Class.forName(screens.get(0).activityInfo.name).asSubclass(Activity.class), link).setup().get();
        assertEquals(server.resetCode("ana@example.com"), ((EditText) activity.findViewById(R.id.email_verification_code_id)).getText().toString());
        click(activity, R.id.set_new_pass_id);
        assertEquals(context.getString(R.string.password_field_empty), latestToast());
        type(activity, R.id.password_edittext_id, "newpass");
        type(activity, R.id.retype_edittext_id, "other");
        click(activity, R.id.set_new_pass_id);
        assertEquals(context.getString(R.string.password_not_match), latestToast());
        type(activity, R.id.retype_edittext_id, "newpass");
        click(activity, R.id.set_new_pass_id);
        waitForStarted(activity, LoginActivity.class);
        call("POST", "users/login", null, Map.of("email", "ana@example.com", "password", "newpass"), null);
    }
}
