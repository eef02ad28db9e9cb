/*
 * Checks, under Robolectric, that the results screen lists a tracked number's online periods for a
 * picked day, still lists them after the server has forgotten them, and shows its empty view once
 * the local cache is cleared in settings. Each step opens a fresh ResultActivity with the same
 * intent and date, so between steps only the server's records and the local cache differ.
 */
package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ro.tortazo.model.UserProfile;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.results.ResultActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTest {

    private static ListView periods(ResultActivity activity) {
        return activity.findViewById(R.id.result_periods);
    }

    /**
     * The month is zero-based, as in Android's date picker: showDay(card, 2026, 11, 1) asks for
     * the day the server records as 2026-12-01.
     */
    private static ResultActivity showDay(Intent intent, int year, int month, int day) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        activity.onDateSet(null, year, month, day);
        return activity;
    }

    @Test
    public void showsTheDaysPeriodsAndKeepsThemForPastDays() throws Exception {
        UserProfile user = signedInUser("ana@example.com", "secret1");
        // Both numbers are added in international form without a plus sign; only the second,
        // 40744556677, gets online periods below.
        call("POST", "numbers", user.getAuthToken(), Map.of("phoneNumber", "40723456789"), null);
        call("POST", "numbers", user.getAuthToken(), Map.of("phoneNumber", "40744556677"), null);
        server.recordOnline("40744556677", "2026-12-01", "08:00", "08:30");
        server.recordOnline("40744556677", "2026-12-01", "21:10", "22:00");
        MyNumbersActivity list = Robolectric.buildActivity(MyNumbersActivity.class).setup().get();
        // Waits for the dialog last opened by the numbers list to close before the results screen
        // is built.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The number is passed in national form, 0744556677, for the number stored as 40744556677;
        // position 1 is the second number added, which the spinner check below expects.
        Intent card = new Intent(context, ResultActivity.class).putExtra("intent_number", "0744556677").putExtra("position", 1);

        ResultActivity activity = showDay(card, 2026, 11, 1);
        assertEquals(1, ((Spinner) activity.findViewById(R.id.result_number_spinner)).getSelectedItemPosition());
        // The periods arrive asynchronously, so the test waits until both recorded ones are in the
        // adapter.
        waitFor(() -> periods(activity).getAdapter().getCount() == 2);
        // The earlier period comes first, shown as its start and end joined by " - ".
        assertEquals("08:00 - 08:30", periods(activity).getAdapter().getItem(0));

        server.forgetOnline();
        // Built right after the server forgot the periods and checked without waiting, so the two
        // periods must come from what the first visit kept.
        ResultActivity stored = showDay(card, 2026, 11, 1);
        assertEquals(2, periods(stored).getAdapter().getCount());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clearing asks for confirmation; pressing that alert dialog's positive button confirms
        // it.
        click(settings, R.id.clear_local_cache_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation queued on the main looper, so the clearing is done before
        // the next screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        ResultActivity asked = showDay(card, 2026, 11, 1);
        // With neither the server nor the local cache holding periods, the screen ends on its
        // empty view, hides the list and leaves the note blank.
        waitFor(() -> asked.findViewById(R.id.result_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, periods(asked).getVisibility());
        assertTrue(((TextView) asked.findViewById(R.id.result_note)).getText().toString().isEmpty());
    }
}
