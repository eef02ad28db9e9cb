/*
 * Robolectric tests of the tracked-number list and the add-number screen, run against the test
 * server. Numbers are added on the server through addOnServer before MyNumbersActivity opens,
 * because the activity loads its list asynchronously. open and waitForLoaded poll until the row
 * count matches and the progress dialog is hidden. row forces a measure and layout pass so the
 * RecyclerView creates view holders that text and clickIn can read and click. Outcomes are checked
 * on row texts, Realm objects, toasts and the server's own state through call.
 */
package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.util.PhoneInputWatcher;
import store.PurchaseFlow;

@RunWith(RobolectricTestRunner.class)
public class MyNumbersTest extends AppTest {
    /**
     * Numbers are written with their country code 40 and no plus sign; the list shows them as "RO
     * +" followed by the digits.
     */
    private static final String FIRST = "40723456789";
    private static final String SECOND = "40744556677";
    /**
     * Set by signIn before each test; its auth token authorises the direct server calls in
     * addOnServer and the GET checks.
     */
    private UserProfile user;

    @Before
    public void signIn() throws Exception {
        user = signedInUser("ana@example.com", "secret1");
    }

    private void addOnServer(String phoneNumber) throws Exception {
        // Adds the number straight through the server API, so the app only learns of it on its
        // next load. The null response type means the reply body is not read.
        call("POST", "numbers", user.getAuthToken(), Map.of("phoneNumber", phoneNumber), null);
    }

    private MyNumbersActivity open(int rows) {
        MyNumbersActivity activity = Robolectric.buildActivity(MyNumbersActivity.class).setup().get();
        waitForLoaded(activity, rows);
        return activity;
    }

    /** Waits until the list has rows and no load is running (its progress dialog is gone). */
    private static void waitForLoaded(MyNumbersActivity activity, int rows) {
        // Waiting only for the row count is not enough, because a load may still be running. The
        // latest dialog must exist and be closed, so this relies on each load showing a progress
        // dialog.
        waitFor(() -> list(activity).getAdapter().getItemCount() == rows && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView list(MyNumbersActivity activity) {
        return activity.findViewById(R.id.recycle_view_id);
    }

    /** Lays the list out and gives row position's view. */
    private static View row(MyNumbersActivity activity, int position) {
        RecyclerView list = list(activity);
        // A RecyclerView creates no view holders until it is measured and laid out. The 480 by
        // 2000 exact size is large enough for the rows these tests read, so
        // findViewHolderForAdapterPosition returns a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        // Runs the click's posted work before the caller inspects rows or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsStoresAndGivesEachNumberAnEnabledSetting() throws Exception {
        MyNumbersActivity empty = open(0);
        // With no numbers on the server, the empty view becomes visible once the load ends.
        waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        addOnServer(FIRST);
        addOnServer(SECOND);
        MyNumbersActivity activity = open(2);
        assertEquals("RO +" + FIRST, text(row(activity, 0), R.id.phone_nr_textview));
        Realm realm = Realm.getDefaultInstance();
        // Loading stores each number as a TrackedNumber and creates one AppSetting per number,
        // named after it and enabled. The first setting belongs to FIRST.
        assertEquals(2, realm.where(TrackedNumber.class).findAll().size());
        List<AppSetting> settings = realm.where(AppSetting.class).findAll();
        assertEquals(2, settings.size());
        assertTrue(settings.get(0).isEnabled() && settings.get(1).isEnabled());
        assertEquals(FIRST, settings.get(0).getName());
    }

    @Test
    public void addsANumberAfterTheChecks() throws Exception {
        MyNumbersActivity list = open(0);
        // While the service is reported down, the add button shows the server's message and does
        // not open the add screen. Once it is reported up again, the same click starts
        // AddNumberActivity.
        server.setServiceStatus(false, "Down for maintenance");
        click(list, R.id.phone_number_button);
        waitForToast("Down for maintenance");
        server.setServiceStatus(true, "");
        click(list, R.id.phone_number_button);
        waitForStarted(list, AddNumberActivity.class);

        AddNumberActivity activity = Robolectric.buildActivity(AddNumberActivity.class).setup().get();
        // The phone text field is child 1 of the phone input layout.
        EditText number = (EditText) ((ViewGroup) activity.findViewById(R.id.phone_input_layout)).getChildAt(1);
        // A number too short to be valid is rejected locally with a toast.
        number.setText("123");
        click(activity, R.id.save_button);
        assertEquals(context.getString(R.string.invalid_phone_number), latestToast());
        // A well-formed number whose country code is not 40 is rejected with a message that starts
        // with "Numbers from".
        number.setText("+8613800138000");
        click(activity, R.id.save_button);
        assertTrue(latestToast().startsWith("Numbers from "));
        // A valid number returns to the list, and the toast is the number followed by the success
        // text.
        number.setText("+" + FIRST);
        click(activity, R.id.save_button);
        Intent back = waitForStarted(activity, MyNumbersActivity.class);
        assertEquals("+" + FIRST + " " + context.getString(R.string.add_number_successful), latestToast());

        // Opening the list with the intent it was returned with produces the subscription toast.
        Robolectric.buildActivity(MyNumbersActivity.class, back).setup();
        waitForToast(context.getString(R.string.add_subscription_successfully));
        // Saving the same number again is refused by the server as already monitored.
        click(activity, R.id.save_button);
        waitForToast("This number is already monitored");
    }

    @Test
    public void phoneInputWatcherReadsTheDialCode() {
        AddNumberActivity activity = Robolectric.buildActivity(AddNumberActivity.class).setup().get();
        com.lamudi.phonefield.PhoneInputLayout layout = activity.findViewById(R.id.phone_input_layout);
        EditText number = (EditText) layout.getChildAt(1);
        // Typing the 00 international prefix is rewritten to "+40", and the country spinner
        // switches to RO from that dial code.
        number.setText("0040");
        assertEquals("+40", number.getText().toString());
        assertEquals("RO", ((com.lamudi.phonefield.Country) layout.getSpinner().getSelectedItem()).getCode());
        // Once the rest is appended, the national part, without the dial code, appears in
        // users_phone_number, and the layout reports the whole number as valid.
        number.append("723456789");
        assertEquals("723456789", text(activity.getWindow().getDecorView(), R.id.users_phone_number));
        assertTrue(layout.isValid());
    }

    @Test
    public void movesANumberUp() throws Exception {
        addOnServer(FIRST);
        addOnServer(SECOND);
        MyNumbersActivity activity = open(2);
        // Moving row 1 up puts SECOND first. The top row hides its move-up button because it
        // cannot go higher.
        clickIn(row(activity, 1), R.id.move_up_button);
        waitFor(() -> text(row(activity, 0), R.id.phone_nr_textview).endsWith(SECOND));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.move_up_button).getVisibility());

        // A third number is added only on the server. After the next move, the list reloads and
        // shows 3 rows, so moving reloads the whole list from the server.
        addOnServer("40755000111");
        clickIn(row(activity, 1), R.id.move_up_button);
        waitForLoaded(activity, 3);
        // The order was SECOND, FIRST; moving FIRST up puts it back on top.
        assertTrue(text(row(activity, 0), R.id.phone_nr_textview).endsWith(FIRST));
    }

    @Test
    public void deletesANumberAfterConfirming() throws Exception {
        addOnServer(FIRST);
        addOnServer(SECOND);
        MyNumbersActivity activity = open(2);
        clickIn(row(activity, 0), R.id.delete_button_id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, call("GET", "numbers", user.getAuthToken(), null, List.class).size());
        clickIn(row(activity, 0), R.id.delete_button_id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoaded(activity, 1);
        assertTrue(text(row(activity, 0), R.id.phone_nr_textview).endsWith(SECOND));
        assertEquals(1, call("GET", "numbers", user.getAuthToken(), null, List.class).size());
    }

    @Test
    public void turnsOneNumbersNotificationsOff() throws Exception {
        addOnServer(FIRST);
        addOnServer(SECOND);
        MyNumbersActivity activity = open(2);
        // Only row 1's label changes to disabled, and only SECOND's AppSetting is stored as not
        // enabled; row 0 keeps its enabled label.
        clickIn(row(activity, 1), R.id.notifications_button);
        assertEquals(context.getString(R.string.notifications_disabled), text(row(activity, 1), R.id.notifications_button));
        assertEquals(context.getString(R.string.notifications_enabled), text(row(activity, 0), R.id.notifications_button));
        assertFalse(Realm.getDefaultInstance().where(AppSetting.class).equalTo("name", SECOND).findFirst().isEnabled());
    }

    @Test
    public void labelsAndPaysForMonitoring() throws Exception {
        // The trial length applies to numbers added while it is set. A trial of 0 gives pay now,
        // -1 gives monitor, and 3 gives extend with a "Trial until" status, in rows 0, 1 and 2.
        server.setTrialDays(0);
        addOnServer(FIRST);
        server.setTrialDays(-1);
        addOnServer(SECOND);
        server.setTrialDays(3);
        addOnServer("40755000111");
        MyNumbersActivity activity = open(3);
        assertEquals(context.getString(R.string.pay_now), text(row(activity, 0), R.id.tracking_button_id));
        assertEquals(context.getString(R.string.monitor), text(row(activity, 1), R.id.tracking_button_id));
        assertEquals(context.getString(R.string.extend), text(row(activity, 2), R.id.tracking_button_id));
        assertTrue(text(row(activity, 2), R.id.status_textview).startsWith("Trial until"));

        // Without a purchase answer set up, paying for row 0 changes nothing paid; after the
        // reload its status reads never monitored.
        clickIn(row(activity, 0), R.id.tracking_button_id);
        waitForLoaded(activity, 3);
        assertEquals(context.getString(R.string.tracking_status_never_monitored), text(row(activity, 0), R.id.status_textview));

        // The next purchase succeeds once, so after this click row 0 shows "Paid until" and offers
        // extend.
        PurchaseFlow.answerPaidOnce();
        clickIn(row(activity, 0), R.id.tracking_button_id);
        waitFor(() -> text(row(activity, 0), R.id.status_textview).startsWith("Paid until"));
        assertEquals(context.getString(R.string.extend), text(row(activity, 0), R.id.tracking_button_id));
    }

    @Test
    public void aServerResultReloadsOnlyForANumberStillValidating() throws Exception {
        addOnServer(FIRST);
        MyNumbersActivity activity = open(1);
        // The server now stops treating FIRST as validating, and SECOND is added. The list loaded
        // earlier still holds FIRST from before this change, and a result broadcast for it reloads
        // the list to 2 rows.
        server.setValidating(FIRST, false);
        addOnServer(SECOND);
        Intent result = new Intent("result_from_server").putExtra("ResultPhoneNumber", FIRST);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
        waitForLoaded(activity, 2);
        // The same result is broadcast twice, and every dialog ever shown must be closed
        // afterwards, so duplicate results leave no loading dialog open.
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }

        addOnServer("40755000111");
        // FIRST is no longer validating in the reloaded list, so this broadcast must not reload.
        // After idling, a 300 ms pause for any background load and a second idle, the list still
        // has 2 rows although the server has 3.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void backMovesTheTaskBack() {
        MyNumbersActivity activity = open(0);
        // Back sends the task to the background instead of finishing the screen.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
