package ro.tortazo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountRecoveryActivity_ViewBinding implements Unbinder {
  private AccountRecoveryActivity target;

  private View recoverButton;

  private View haveACodeButton;

  /**
   * Binds the email field and wires both buttons to the activity's click methods. The view fields
   * keep references to those buttons.
   */
  public AccountRecoveryActivity_ViewBinding(final AccountRecoveryActivity target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext_id, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recover_button_id, "method 'recoverPassword'");
    recoverButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recoverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.haveACodeButton, "method 'haveACodeClicked'");
    haveACodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.haveACodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountRecoveryActivity target = this.target;
    // unbind() may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;

    recoverButton.setOnClickListener(null);
    recoverButton = null;
    haveACodeButton.setOnClickListener(null);
    haveACodeButton = null;
  }
}
