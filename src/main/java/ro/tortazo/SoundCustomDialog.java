/*
 * Dialog fragment for picking a notification sound. It checks the radio button for the stored
 * sound number, plays a preview whenever another button is checked, and on Done passes the choice
 * to its listener and closes. Sounds 1 to 4 are reported as their own numbers, and silent as 5.
 * Only one MediaPlayer exists at a time; it is released on the next change and when the fragment
 * is destroyed.
 */
package ro.tortazo;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SoundCustomDialog extends DialogFragment {

    public interface SoundSelectedListener {
        void onSoundSelected(int pos);
    }

    @BindView(R.id.radiogroup_id)
    RadioGroup radioGroup;
    @BindView(R.id.sound1_button)
    RadioButton sound1;
    @BindView(R.id.sound2_button)
    RadioButton sound2;
    @BindView(R.id.sound3_button)
    RadioButton sound3;
    @BindView(R.id.sound4_button)
    RadioButton sound4;
    @BindView(R.id.silent_sound_button)
    RadioButton silentSound;
    @BindView(R.id.done_button)
    Button doneButton;

    /**
     * Player for the current preview; null until the first sound button is checked.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Holds 1 to 4 for a sound or 5 for silent once onCreateView has run; before that it is 0.
     */
    public int selectedSound = 0;
    /**
     * Set through setListener; while it is null, Done does nothing and the dialog stays open.
     */
    SoundSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_sound_dialog, container, false);
        // Fills the bound fields from this fragment's inflated view; it must run before any of
        // them is used below.
        ButterKnife.bind(this, view);

        //set the title
        getDialog().setTitle("Select sound");

        //set the selected sound
        int selected = SaveSharedPreference.getSoundNumber(getContext());
        // Any stored value other than 1 to 4, including 0, selects silent. For example, a stored 0
        // checks silentSound and sets selectedSound to 5.
        if (selected == 1) {
            sound1.setChecked(true);
            selectedSound = 1;
        } else if (selected == 2) {
            sound2.setChecked(true);
            selectedSound = 2;
        } else if (selected == 3) {
            sound3.setChecked(true);
            selectedSound = 3;
        } else if (selected == 4) {
            sound4.setChecked(true);
            selectedSound = 4;
        } else {
            silentSound.setChecked(true);
            selectedSound = 5;
        }

        //set the listener to the radio group
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d("SoundCustom", "" + checkedId);
                // The player of the previous check is released before a new one is made.
                if (mediaPlayer != null) mediaPlayer.release();
                // Each sound case creates a player from its raw resource, starts it at once and
                // records the number.
                if (checkedId == R.id.sound1_button) {
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound1);
                    mediaPlayer.start();
                    selectedSound = 1;
                } else {
                    if (checkedId == R.id.sound2_button) {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound2);
                        mediaPlayer.start();
                        selectedSound = 2;
                    } else {
                        if (checkedId == R.id.sound3_button) {
                            mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound3);
                            mediaPlayer.start();
                            selectedSound = 3;
                        } else {
                            if (checkedId == R.id.sound4_button) {
                                mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound4);
                                mediaPlayer.start();
                                selectedSound = 4;
                            } else
                                //silent sound
                                selectedSound = 5;
                        }
                    }
                }
            }
        });

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last preview player so it does not outlive the fragment.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.done_button)
    public void soundSelected() {
        // Nothing is reported or dismissed when no listener has been set.
        if (listener != null) {
            //send the information to SettingsActivity
            listener.onSoundSelected(selectedSound);

            //dismiss the dialog
            dismiss();
        }
    }

    public void setListener(SoundSelectedListener listener) {
        this.listener = listener;
    }
}
