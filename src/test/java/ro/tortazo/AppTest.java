package ro.tortazo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import monitor.server.MonitorServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import ro.tortazo.model.UserProfile;

/**
 * Runs each test against a fresh server stand-in on the port that api_base_url names.
 */
public abstract class AppTest {
    protected static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    protected MonitorServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MonitorServer(new URL(context.getString(R.string.api_base_url)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until condition holds, as server replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Clicks a view and lets the main looper run what the click posted (ButterKnife's debounce too). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStarted(Activity activity, Class<?> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    protected void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Sends one request to the server stand-in, as another client would. */
    protected <T> T call(String method, String path, String token, Object body, Class<T> type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.api_base_url) + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() >= 300) {
            throw new AssertionError("HTTP " + connection.getResponseCode());
        }
        return type == null ? null : GSON.fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
    }

    /** Signs a user up on the server and stores the profile, as a finished login leaves it. */
    protected UserProfile signedInUser(String email, String password) throws Exception {
        UserProfile user = call("POST", "users/signup", null,
                java.util.Map.of("email", email, "password", password, "timezone", "Europe/Bucharest"), UserProfile.class);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
        return user;
    }

    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
