/*
 * Robolectric tests for the navigation drawer and the settings, sound, cache, FAQ and
 * contact-support flows it reaches. Each test starts signed in, builds a screen with Robolectric,
 * drives its views by clicks or list item clicks, and then idles the main looper so posted work
 * has run. Results are read back from SaveSharedPreference, Realm, the latest shown dialog or
 * toast, and the intents the activity started. settle is used wherever the drawer's slide
 * animation must finish before its open state is checked.
 */
package ro.tortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.mynumbers.MyNumbersActivity;
import ro.tortazo.news.NewsActivity;
import ro.tortazo.results.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends AppTest {

    /**
     * Runs before every test so each screen opens for a signed-in user; the profile it returns is
     * not needed here.
     */
    @Before
    public void signIn() throws Exception {
        signedInUser("ana@example.com", "secret1");
    }

    /** Lets the drawer's slide run to its end, frame by frame. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give about 960 ms of simulated time. In each frame, computeScroll
        // advances the drawer's scroller and idleFor runs the looper tasks due by then. Without
        // this, isDrawerOpen would be read in the middle of the slide.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void theDrawerOpensAScreenPerTitle() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home item toggles the drawer, so the first press opens it and the second one closes
        // it again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        ListView titles = activity.findViewById(R.id.left_drawer);
        // The order matches drawer list positions 0 to 7. The null at position 6 marks the entry
        // that shows a dialog instead of starting a screen; contactSupportWritesTheMail opens it
        // by the same position.
        Class<?>[] screens = {MyNumbersActivity.class, ResultActivity.class, SettingsActivity.class,
                ProfileActivity.class, NewsActivity.class, FaqActivity.class, null, TermsAndConditionsActivity.class};
        for (int position = 0; position < screens.length; position++) {
            // Passes the adapter's own view for the position, with the same number as position and
            // id, as a real tap on that row would.
            titles.performItemClick(titles.getAdapter().getView(position, null, titles), position, position);
            // Lets the click handler's posted work run, so the started intent or the dialog exists
            // before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (screens[position] == null) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            } else {
                // getNextStartedActivity removes the intent it returns, so each pass of the loop
                // sees only the start caused by its own click.
                assertEquals(screens[position].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Position 3 is ProfileActivity in the array above. After the drawer reopens, the list
        // must still show that row as checked.
        titles.performItemClick(titles.getAdapter().getView(3, null, titles), 3, 3);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertEquals(3, titles.getCheckedItemPosition());

        // A screen made again with its drawer open shows the indicator as open.
        Toolbar bar = controller.recreate().get().findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Progress 1f is the fully open end of the drawable's 0 to 1 range. The zero tolerance
        // requires the indicator to match the open drawer exactly, not a point part-way through.
        assertEquals(1f, ((DrawerArrowDrawable) bar.getNavigationIcon()).getProgress(), 0f);
    }

    @Test
    public void settingsAreStoredAndEditableOnlyWithNotifications() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox notifications = activity.findViewById(R.id.notification_checbox_id);
        CheckBox vibration = activity.findViewById(R.id.enable_vibration_textview_id);
        Spinner colour = activity.findViewById(R.id.spinner_id);
        // These are the defaults: notifications are on, so the vibration box is enabled, and the
        // sound label names the first sound.
        assertTrue(notifications.isChecked() && vibration.isEnabled());
        assertEquals("Sound 1", ((TextView) activity.findViewById(R.id.sound_textview_id)).getText().toString());

        // A single click stores vibration as on. The spinner's selection listener only fires once
        // the looper is idled below, which is why the idle comes before the preference checks.
        vibration.performClick();
        colour.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SaveSharedPreference.isVibrate(context));
        assertEquals(2, SaveSharedPreference.getColorIndex(context));
        // Choosing index 2 also stores the colour int that belongs to that entry, compared here as
        // a raw int.
        assertEquals(-16776961, SaveSharedPreference.getColor(context));

        // Turning notifications off is stored without a looper idle. It also disables the three
        // controls that depend on it: vibration, colour and the sound label.
        notifications.performClick();
        assertFalse(SaveSharedPreference.isGlobalNotificationsEnabled(context));
        assertFalse(vibration.isEnabled() || colour.isEnabled() || activity.findViewById(R.id.sound_textview_id).isEnabled());
    }

    /**
     * Assumes the sound dialog fragment is the first fragment in the support manager; if another
     * fragment were added first, this cast would fail.
     */
    private static SoundCustomDialog openSoundDialog(SettingsActivity activity) {
        click(activity, R.id.sound_textview_id);
        return (SoundCustomDialog) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theSoundDialogStoresTheChoiceWithSilentAsZero() throws Exception {
        // Gives every data source a 100 ms duration and no preparation delay, so ShadowMediaPlayer
        // can prepare and start players without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SoundCustomDialog sounds = openSoundDialog(activity);
        Dialog dialog = sounds.getDialog();
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.sound1_button)).isChecked());
        // The private mediaPlayer field is read by reflection to see which player is current after
        // each choice.
        Field player = SoundCustomDialog.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        dialog.findViewById(R.id.sound2_button).performClick();
        MediaPlayer second = (MediaPlayer) player.get(sounds);
        dialog.findViewById(R.id.sound3_button).performClick();
        // Choosing another sound ends the previous player and starts a new one, so only one
        // preview plays at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player.get(sounds)).getState());
        // Done ends the current player, stores the choice and closes the dialog; the idle lets the
        // dismissal finish before the checks.
        dialog.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(sounds)).getState());
        assertEquals(3, SaveSharedPreference.getSoundNumber(context));
        assertFalse(dialog.isShowing());

        Dialog again = openSoundDialog(activity).getDialog();
        // Reopening the dialog selects the stored sound 3 instead of the default sound 1.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.sound3_button)).isChecked());
        again.findViewById(R.id.silent_sound_button).performClick();
        again.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Silent is stored as sound number 0, and the settings label switches to the silent
        // wording instead of a numbered sound.
        assertEquals(0, SaveSharedPreference.getSoundNumber(context));
        assertEquals(context.getString(R.string.first_upper_silent_word),
                ((TextView) activity.findViewById(R.id.sound_textview_id)).getText().toString());
    }

    @Test
    public void clearsTheResultsCacheAfterConfirming() throws Exception {
        // Seeds one OnlineStatus and one SyncRecord so that clearing the cache has rows of both
        // kinds to remove.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(GSON.fromJson("{\"id\":1,\"phoneNumber\":\"40723456789\",\"date\":\"2026-12-01\"}", OnlineStatus.class));
        realm.copyToRealmOrUpdate(new SyncRecord("40723456789", "2026-12-01"));
        realm.commitTransaction();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.clear_local_cache_button);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, which is why the OnlineStatus row is still there
        // afterwards.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, realm.where(OnlineStatus.class).findAll().size());
        click(activity, R.id.clear_local_cache_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No looper idle happens between the positive click and these checks, so the clear and its
        // toast happen during the click itself.
        assertEquals(context.getString(R.string.cache_cleared), latestToast());
        assertNull(realm.where(OnlineStatus.class).findFirst());
        assertNull(realm.where(SyncRecord.class).findFirst());
    }

    @Test
    public void theFaqLoadsOnlyWithANetwork() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // With the default connected state, the WebView loads the FAQ page at creation.
        assertEquals("http://app-site.example/faq.html", shadowOf((WebView) activity.findViewById(R.id.faq)).getLastLoadedUrl());
        // After disconnect, a new FAQ screen loads no URL at all and only shows the no-network
        // toast.
        disconnect();
        FaqActivity offline = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertNull(shadowOf((WebView) offline.findViewById(R.id.faq)).getLastLoadedUrl());
        assertEquals(context.getString(R.string.no_network), latestToast());
    }

    @Test
    public void contactSupportWritesTheMail() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Only the name is set, so enabled keeps Java's default of false. That is why the mail
        // body ends with this number followed by false.
        realm.createObject(AppSetting.class, 7L).setName("40723456789");
        realm.commitTransaction();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView titles = activity.findViewById(R.id.left_drawer);
        // Position 6 is the contact entry that opens a dialog instead of a screen.
        titles.performItemClick(titles.getAdapter().getView(6, null, titles), 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog support = (AlertDialog) ShadowDialog.getLatestDialog();
        support.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does, so the
        // test unwraps it before reading it.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(context.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body begins with the user, app version, notification flag and sound number, each on
        // its own line, with sound 1 as the default. The text is passed as the assertion message
        // so a failure shows it.
        assertTrue(text, text.startsWith("User: ana@example.com\nVersion: 1.1.2\nNotifications: true\nSound: 1\n"));
        assertTrue(text, text.endsWith("40723456789: false\n"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Support request "));

        // Reopening the dialog and choosing the negative button leads to the FAQ screen instead of
        // a mail.
        titles.performItemClick(titles.getAdapter().getView(6, null, titles), 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
