package ro.tortazo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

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
    target.emailEditText = butterknife.a.b_2.a(source, R.id.email_edittext_id, "field 'emailEditText'", EditText.class);
    view = butterknife.a.b_2.a(source, R.id.recover_button_id, "method 'recoverPassword'");
    recoverButton = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.recoverPassword();
      }
    });
    view = butterknife.a.b_2.a(source, R.id.haveACodeButton, "method 'haveACodeClicked'");
    haveACodeButton = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.haveACodeClicked();
      }
    });
  }
}
