/*
 * Robolectric tests of the profile screen (time zone and password), the news list, logout from the
 * drawer, and logging out automatically when the server answers unauthorized. Each test signs in
 * and seeds one SyncRecord, whose presence or absence shows whether cached results were cleared.
 * Screens are driven by clicks, and results are read from toasts, Realm, the server through call,
 * and the activities that were started.
 */
package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;
import ro.tortazo.news.NewsActivity;
import ro.tortazo.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ProfileNewsLogoutTest extends AppTest {
    private UserProfile user;

    @Before
    public void signIn() throws Exception {
        user = signedInUser("ana@example.com", "secret1");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // This record stands for cached results; tests that clear the cache expect it to be gone.
        realm.copyToRealmOrUpdate(new SyncRecord("40723456789", "2026-12-01"));
        realm.commitTransaction();
    }

    @Test
    public void changesTheTimeZoneAndClearsTheResultsCache() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Spinner zones = activity.findViewById(R.id.change_timezone_spinner);
        String[] ids = AppUtils.getTimeZoneIds(true);
        // The spinner lists getTimeZoneIds(true) in the same order, so a position maps straight to
        // a zone id. It starts on Europe/Bucharest.
        assertEquals("Europe/Bucharest", ids[zones.getSelectedItemPosition()]);
        zones.setSelection(Arrays.asList(ids).indexOf("Europe/London"));
        // Saving stores the chosen zone on the UserProfile and clears the results cache, which is
        // confirmed by the toast and the missing SyncRecord.
        click(activity, R.id.save_timezone_button);
        waitForToast(context.getString(R.string.cache_cleared));
        assertEquals("Europe/London", Realm.getDefaultInstance().where(UserProfile.class).findFirst().getTimezone());
        assertNull(Realm.getDefaultInstance().where(SyncRecord.class).findFirst());
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.new_password_field)).setText("fresh1");
        ((EditText) activity.findViewById(R.id.new_password_verification_field)).setText("fresh2");
        click(activity, R.id.save_new_password_button);
        // The mismatch is caught without the server, so the toast is already shown and no wait is
        // needed.
        assertEquals(context.getString(R.string.passwords_not_match), latestToast());
        ((EditText) activity.findViewById(R.id.new_password_verification_field)).setText("fresh1");
        ((EditText) activity.findViewById(R.id.old_password_field)).setText("wrong");
        click(activity, R.id.save_new_password_button);
        // A wrong old password passes the local checks but is refused by the server, which gives
        // the error toast.
        waitForToast(context.getString(R.string.server_error_at_changePasswordFromProfile));
        ((EditText) activity.findViewById(R.id.old_password_field)).setText("secret1");
        click(activity, R.id.save_new_password_button);
        waitForToast(context.getString(R.string.success_changePasswordFromProfile));
        // After a successful change, the old password field is emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.old_password_field)).getText().toString());
        // Logging in directly with the new password is the final check that the server holds it.
        call("POST", "users/login", null, Map.of("email", "ana@example.com", "password", "fresh1"), null);
    }

    @Test
    public void showsTheNewsNewestFirst() {
        NewsActivity empty = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // With no messages on the server, the empty view becomes visible.
        waitFor(() -> empty.findViewById(R.id.news_empty_view).getVisibility() == View.VISIBLE);

        // The dates are 1,000,000 and 2,000,000 milliseconds after the epoch, so "newer" is the
        // later one and must be row 0.
        server.addMessage("older", new Date(1000000));
        server.addMessage("newer", new Date(2000000));
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.news_recycle_view_id);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out so view holders exist. Each row's itemView is the
        // message TextView itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("newer", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.news_empty_view).getVisibility());
    }

    @Test
    public void logsOutClearingThePushTokenAndLocalData() throws Exception {
        // A push token is set on the server first so the test can see logout reset it to an empty
        // string.
        call("PUT", "users/push-token", user.getAuthToken(), Map.of("pushToken", "device-token"), null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView titles = activity.findViewById(R.id.left_drawer);
        // Position 8 is the logout entry.
        titles.performItemClick(titles.getAdapter().getView(8, null, titles), 8, 8);
        waitForStarted(activity, LoginActivity.class);
        assertEquals("", server.pushToken("ana@example.com"));
        assertNull(Realm.getDefaultInstance().where(UserProfile.class).findFirst());
        assertNull(Realm.getDefaultInstance().where(SyncRecord.class).findFirst());
        // Logout also finishes the current screen, besides starting login and removing the profile
        // and cached results.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnauthorizedReplyLogsOut() throws Exception {
        // The separate login goes straight to the server before the screen opens; the time zone
        // save that follows gets the unauthorized reply this test is about.
        call("POST", "users/login", null, Map.of("email", "ana@example.com", "password", "secret1"), null);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.change_timezone_spinner)).setSelection(0);
        click(activity, R.id.save_timezone_button);
        waitForStarted(activity, LoginActivity.class);
        // An unauthorized reply shows the screen's error toast, removes the profile and tracked
        // numbers, and opens login.
        assertEquals(context.getString(R.string.server_error_at_updateTimeZone), latestToast());
        assertNull(Realm.getDefaultInstance().where(UserProfile.class).findFirst());
        assertNull(Realm.getDefaultInstance().where(TrackedNumber.class).findFirst());
    }
}
