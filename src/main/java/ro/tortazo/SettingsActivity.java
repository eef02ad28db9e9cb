/*
 * Notification settings screen. It shows and edits values kept by SaveSharedPreference:
 * notifications on or off, vibration, a color index and a sound number. Each change is written as
 * soon as the user touches a control. While notifications are off, the sound, color and vibration
 * controls are disabled. A sound dialog reports the chosen sound, and a confirmation dialog
 * deletes cached sync records and online statuses from Realm.
 */
package ro.tortazo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;

import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;

public class SettingsActivity extends NavigationDrawerActivity {
    @BindView(R.id.spinner_id)
    Spinner spinner;
    @BindView(R.id.notification_checbox_id)
    CheckBox notificationCheckbox;
    @BindView(R.id.sound_textview_id)
    TextView soundTextView;
    @BindView(R.id.enable_vibration_textview_id)
    CheckBox vibrationCheckBox;

    /**
     * Instance used for the color and sound writes; reads go through the static methods.
     */
    SaveSharedPreference prefs;
    private final String TAG = SettingsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(SettingsActivity.class.getName());
        // The layout is set before super.onCreate and before ButterKnife.bind, which needs the
        // views inflated.
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        prefs = new SaveSharedPreference();

        //set up spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.colors_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        //checking if the user is loged in
        this.hasValidUser();

        //set the sound text view
        int soundNumber = SaveSharedPreference.getSoundNumber(this);
        // A stored 0 means silent. Any other number n is shown as the sound label followed by n,
        // e.g. 3 gives the label and then "3".
        soundTextView.setText(soundNumber == 0 ? getString(R.string.silent) : getString(R.string.sount_string) + " " + soundNumber);

        //set the spinner for colors selection
        spinner.setSelection(SaveSharedPreference.getColorIndex(this));

        //set the checkbox for enable/disable vibration notification
        vibrationCheckBox.setChecked(SaveSharedPreference.isVibrate(this));

        //set the notification checkbox depending on the SharedPreferences settings
        notificationCheckbox.setChecked(SaveSharedPreference.isGlobalNotificationsEnabled(this));

        // Click listeners are attached after the checkboxes are filled, and setChecked does not
        // fire OnClickListener, so restoring the stored state writes nothing back.
        notificationCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the new state first, then enables or disables the dependent controls to
                // match.
                SaveSharedPreference.setGlobalNotifications(v.getContext(), notificationCheckbox.isChecked());
                updateEnabledState();
            }
        });

        vibrationCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveSharedPreference.setVibrate(v.getContext(), vibrationCheckBox.isChecked());
            }
        });

        //set a listener when an item from the spinner is clicked
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // A Spinner also reports its first selection when laid out, so the stored index is
            // written back once on opening.
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                prefs.setColorIndex(getApplicationContext(), pos);

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing
            }
        });

        //update the enabled state for checkboxes and spinner
        updateEnabledState();
    }

    @OnClick(R.id.sound_textview_id)
    public void selectSound() {

        // The fragment is shown with an empty tag.
        final SoundCustomDialog customDialog = new SoundCustomDialog();
        customDialog.show(this.getSupportFragmentManager(), "");

        // The listener is set after show; this works because the dialog uses it only when Done is
        // tapped.
        customDialog.setListener(new SoundCustomDialog.SoundSelectedListener() {
            @Override
            public void onSoundSelected(int sound) {
                // The dialog reports silent as 5. It is stored as 0 so that onCreate's "0 means
                // silent" rule still holds.
                if (sound == 5) {
                    soundTextView.setText(R.string.first_upper_silent_word);
                    prefs.setSoundNumber(getApplicationContext(), 0);
                } else {
                    soundTextView.setText(getString(R.string.sount_string) + " " + sound);
                    prefs.setSoundNumber(getApplicationContext(), sound);
                }

            }
        });


    }

    @OnClick(R.id.clear_local_cache_button)
    public void onClearCache() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.are_you_sure);
        alertDialogBuilder.setMessage(R.string.delete_local_cache);
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The activity's realm may already be closed, so a new default instance is opened
                // before writing.
                if (realm.isClosed()) {
                    realm = Realm.getDefaultInstance();
                }

                // Deletes every SyncRecord and OnlineStatus object in a single transaction.
                realm.beginTransaction();
                realm.delete(SyncRecord.class);
                realm.delete(OnlineStatus.class);
                realm.commitTransaction();

                dialog.dismiss();

                Toast.makeText(SettingsActivity.this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The sound, color and vibration controls all follow the notification checkbox; e.g.
     * unchecking it greys out all three.
     */
    private void updateEnabledState() {
        soundTextView.setEnabled(notificationCheckbox.isChecked());
        spinner.setEnabled(notificationCheckbox.isChecked());
        vibrationCheckBox.setEnabled(notificationCheckbox.isChecked());
    }

    @Override
    protected void onResume() {
        // Records the resume time for the start trace before the framework's onResume.
        AppStartTrace.setLauncherActivityOnResumeTime(SettingsActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the start time for the start trace before the framework's onStart.
        AppStartTrace.setLauncherActivityOnStartTime(SettingsActivity.class.getName());
        super.onStart();
    }
}
