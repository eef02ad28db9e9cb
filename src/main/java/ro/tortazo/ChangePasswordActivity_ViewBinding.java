/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up the three text fields
 * and the button by id and routes the button's clicks to setNewPassword. unbind undoes all of this
 * and may run only once.
 */
package ro.tortazo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View setNewPassView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so a layout change fails at bind time.
    target.passwordEditTextView = Utils.findRequiredViewAsType(source, R.id.password_edittext_id, "field 'passwordEditTextView'", EditText.class);
    target.rePasswordEditTextView = Utils.findRequiredViewAsType(source, R.id.retype_edittext_id, "field 'rePasswordEditTextView'", EditText.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.email_verification_code_id, "field 'verificationCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_new_pass_id, "method 'setNewPassword'");
    setNewPassView = view;
    // The debouncing listener lets one click through at a time, so a quick double tap does not
    // start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditTextView = null;
    target.rePasswordEditTextView = null;
    target.verificationCodeEditText = null;

    // Detaching the listener drops the reference it holds to the activity.
    setNewPassView.setOnClickListener(null);
    setNewPassView = null;
  }
}
