/*
 * Connects ProfileActivity to its layout. The constructor finds the three password fields and the
 * timezone spinner by id and routes the two save buttons to onSaveTimezoneClicked and
 * onSaveNewPasswordClicked. unbind reverses this: it nulls the activity's view fields and removes
 * both click listeners. It can run only once and throws on a second call.
 */
package ro.tortazo;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View saveTimezoneView;

  private View saveNewPasswordView;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has another type, so a
    // renamed id fails before any click.
    target.oldPasswordField = Utils.findRequiredViewAsType(source, R.id.old_password_field, "field 'oldPasswordField'", EditText.class);
    target.newPasswordField = Utils.findRequiredViewAsType(source, R.id.new_password_field, "field 'newPasswordField'", EditText.class);
    target.newPasswordVerificationField = Utils.findRequiredViewAsType(source, R.id.new_password_verification_field, "field 'newPasswordVerificationField'", EditText.class);
    target.timezoneSpinner = Utils.findRequiredViewAsType(source, R.id.change_timezone_spinner, "field 'timezoneSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.save_timezone_button, "method 'onSaveTimezoneClicked'");
    saveTimezoneView = view;
    // Debounced, so pressing the button twice quickly saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveTimezoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_new_password_button, "method 'onSaveNewPasswordClicked'");
    saveNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveNewPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // The target is nulled before anything else, so a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordField = null;
    target.newPasswordField = null;
    target.newPasswordVerificationField = null;
    target.timezoneSpinner = null;

    // Removing the listeners drops the references they hold to the activity.
    saveTimezoneView.setOnClickListener(null);
    saveTimezoneView = null;
    saveNewPasswordView.setOnClickListener(null);
    saveNewPasswordView = null;
  }
}
