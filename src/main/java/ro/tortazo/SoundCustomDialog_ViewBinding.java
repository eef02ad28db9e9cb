/*
 * Connects a SoundCustomDialog to its inflated view. The constructor fills the radio group, the
 * five radio buttons and the Done button, and sends Done clicks to soundSelected. unbind clears
 * those fields and the listener, and throws if called again.
 */
package ro.tortazo;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoundCustomDialog_ViewBinding implements Unbinder {
  private SoundCustomDialog target;

  /**
   * Kept only so unbind can remove the Done click listener.
   */
  private View doneView;

  public SoundCustomDialog_ViewBinding(final SoundCustomDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_id, "field 'radioGroup'", RadioGroup.class);
    target.sound1 = Utils.findRequiredViewAsType(source, R.id.sound1_button, "field 'sound1'", RadioButton.class);
    target.sound2 = Utils.findRequiredViewAsType(source, R.id.sound2_button, "field 'sound2'", RadioButton.class);
    target.sound3 = Utils.findRequiredViewAsType(source, R.id.sound3_button, "field 'sound3'", RadioButton.class);
    target.sound4 = Utils.findRequiredViewAsType(source, R.id.sound4_button, "field 'sound4'", RadioButton.class);
    target.silentSound = Utils.findRequiredViewAsType(source, R.id.silent_sound_button, "field 'silentSound'", RadioButton.class);
    // The Done button is both a field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'soundSelected'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", Button.class);
    doneView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap reports the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.soundSelected();
      }
    });
  }

  @Override
  public void unbind() {
    SoundCustomDialog target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.sound1 = null;
    target.sound2 = null;
    target.sound3 = null;
    target.sound4 = null;
    target.silentSound = null;
    target.doneButton = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
