/*
 * Wires LoginActivity to its layout. The constructor finds the email and password fields and three
 * buttons by id, sending their clicks to onLoginClicked, onRegisterClicked and
 * onPasswordForgotten. unbind clears the fields and detaches every listener. The button views are
 * kept only so that unbind can reach them.
 */
package ro.tortazo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View registerView;

  private View forgotPasswordView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, so layout
    // mismatches fail at bind time.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'emailField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onLoginClicked'");
    loginView = view;
    // Debouncing lets one click through at a time, so a double tap on login does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onRegisterClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_id, "method 'onPasswordForgotten'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordForgotten();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled first, so unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.passwordField = null;

    // Removing the listeners drops the references they hold to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
