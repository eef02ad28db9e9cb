package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void logsInAndSendsThePushToken() throws Exception {
        call("POST", "users/signup", null, java.util.Map.of("email", "ana@example.com", "password", "secret1", "timezone", "UTC"), null);
        LoginActivity activity = login();
        type(activity.getWindow().getDecorView(), R.id.email_field, "Ana@Example.com");
        type(activity.getWindow().getDecorView(), R.id.password_field, "secret1");
        activity.findViewById(R.id.loginButton).performClick();

        waitForStarted(activity, MyNumbersActivity.class);
        waitFor(() -> server.pushToken("ana@example.com") != null);
        Realm realm = Realm.l();
        assertEquals("ana@example.com", realm.a(UserProfile.class).b().getEmail());
    }
}
