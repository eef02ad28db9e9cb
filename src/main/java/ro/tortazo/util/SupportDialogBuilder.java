/*
 * Builds the app's support dialog. One button opens an e-mail chooser with a prefilled message
 * describing the user's settings, and the other opens the FAQ screen. The message combines the
 * profile, the saved preferences and every stored AppSetting, all read when the button is pressed.
 */
package ro.tortazo.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import io.realm.Realm;

import java.util.List;

import ro.tortazo.FaqActivity;
import ro.tortazo.R;
import ro.tortazo.SaveSharedPreference;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.UserProfile;

public class SupportDialogBuilder {

    private final Activity activity;

    public SupportDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog buildSupportDialog(UserProfile profile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.contact_support_desc));
        builder.setPositiveButton(activity.getString(R.string.contact_support), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // email_text is filled with the username, a fixed version string, and the
                // notification, sound, vibration and color preferences, in that order of format
                // arguments.
                String deviceProps = activity.getString(R.string.email_text,
                        profile.getUsername(),
                        "1.1.2",
                        SaveSharedPreference.isGlobalNotificationsEnabled(activity),
                        SaveSharedPreference.getSoundNumber(activity),
                        SaveSharedPreference.isVibrate(activity),
                        SaveSharedPreference.getColorIndex(activity));

                Realm realm = Realm.getDefaultInstance();
                List<AppSetting> settings = realm.where(AppSetting.class).findAll();

                // Each stored setting appends one line of the form "name: true" or "name: false"
                // after the formatted text.
                if (settings != null) {
                    for (AppSetting setting : settings) {
                        if (setting != null) {
                            deviceProps += setting.getName() + ": " + setting.isEnabled() + "\n";
                        }
                    }
                }
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle e-mail;
                // the recipient comes from the support_email resource.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("text/plain");
                email.setData(Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{activity.getString(R.string.support_email)});

                email.putExtra(Intent.EXTRA_TEXT, deviceProps);

                // Math.random() * 899 + 100, truncated to int, gives a number from 100 to 998, so
                // the subject places the user ID between two such numbers.
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subject,
                        (int) (Math.random() * (999 - 100) + 100),
                        profile.getUserId(),
                        (int) (Math.random() * (999 - 100) + 100)));
                activity.startActivity(Intent.createChooser(email, activity.getString(R.string.email_dialog_title)));
            }
        });
        builder.setNegativeButton(activity.getString(R.string.read_faq_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(activity, FaqActivity.class));
            }
        });

        builder.create();
        return builder.create();
    }
}
