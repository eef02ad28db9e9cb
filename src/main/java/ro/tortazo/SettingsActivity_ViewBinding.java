/*
 * Connects a SettingsActivity to its layout. The constructor fills the four view fields and routes
 * clicks on the sound text and the clear-cache button to selectSound and onClearCache. unbind
 * clears the fields and the listeners it set, and throws if called a second time.
 */
package ro.tortazo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View soundView;

  private View clearCacheView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_id, "field 'spinner'", Spinner.class);
    target.notificationCheckbox = Utils.findRequiredViewAsType(source, R.id.notification_checbox_id, "field 'notificationCheckbox'", CheckBox.class);
    // The sound text view is both a field and a click target, so it is found once as a plain view
    // and then cast.
    view = Utils.findRequiredView(source, R.id.sound_textview_id, "field 'soundTextView' and method 'selectSound'");
    target.soundTextView = Utils.castView(view, R.id.sound_textview_id, "field 'soundTextView'", TextView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSound();
      }
    });
    // The vibration checkbox is bound through the enable_vibration_textview_id id.
    target.vibrationCheckBox = Utils.findRequiredViewAsType(source, R.id.enable_vibration_textview_id, "field 'vibrationCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.clear_local_cache_button, "method 'onClearCache'");
    clearCacheView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so the confirmation dialog is not opened twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCache();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.notificationCheckbox = null;
    target.soundTextView = null;
    target.vibrationCheckBox = null;

    soundView.setOnClickListener(null);
    soundView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
