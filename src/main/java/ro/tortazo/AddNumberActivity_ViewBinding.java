package ro.tortazo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lamudi.phonefield.PhoneInputLayout;

public class AddNumberActivity_ViewBinding implements Unbinder {
  private AddNumberActivity target;

  private View mSource;

  public AddNumberActivity_ViewBinding(final AddNumberActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInputLayout = butterknife.a.b_2.a(source, R.id.phone_input_layout, "field 'phoneInputLayout'", PhoneInputLayout.class);
    target.userPhoneNumber = butterknife.a.b_2.a(source, R.id.users_phone_number, "field 'userPhoneNumber'", TextView.class);
    // One lookup serves both the saveButton field and the click listener, so both refer to the
    // same view.
    view = butterknife.a.b_2.a(source, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = butterknife.a.b_2.b(view, R.id.save_button, "field 'saveButton'", Button.class);
    mSource = view;
    // Clicks on the save button go to onSaveClicked. mSource keeps a reference to that view.
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onSaveClicked();
      }
    });
    target.dialCodeTextView = butterknife.a.b_2.a(source, R.id.dial_code_id, "field 'dialCodeTextView'", TextView.class);
  }
}
