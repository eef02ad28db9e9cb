/*
 * Connects a RegisterActivity to its inflated layout. The constructor looks up five required views
 * into the activity's fields and sends clicks on the submit button and the terms text to
 * onSubmitClicked and onCheckBoxClicked. unbind undoes all of this once; a second call throws
 * IllegalStateException.
 */
package ro.tortazo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View submitView;

  private View termsView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string is used in that error message.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'emailField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordField'", EditText.class);
    target.passwordVerificationField = Utils.findRequiredViewAsType(source, R.id.password_verification_field, "field 'passwordVerificationField'", EditText.class);
    target.timeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.timezone_spinner, "field 'timeZoneSpinner'", Spinner.class);
    target.termsAndConditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_checkbox, "field 'termsAndConditionsCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_condition_textview, "method 'onCheckBoxClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.passwordField = null;
    target.passwordVerificationField = null;
    target.timeZoneSpinner = null;
    target.termsAndConditionsCheckbox = null;

    submitView.setOnClickListener(null);
    submitView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
