package ro.tortazo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lamudi.phonefield.PhoneInputLayout;

public class AddNumberActivity_ViewBinding implements Unbinder {
  private AddNumberActivity target;

  private View mSource;

  public AddNumberActivity_ViewBinding(final AddNumberActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", PhoneInputLayout.class);
    target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.users_phone_number, "field 'userPhoneNumber'", TextView.class);
    // One lookup serves both the saveButton field and the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    mSource = view;
    // Clicks on the save button go to onSaveClicked. mSource keeps a reference to that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked();
      }
    });
    target.dialCodeTextView = Utils.findRequiredViewAsType(source, R.id.dial_code_id, "field 'dialCodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNumberActivity target = this.target;
    // unbind() may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInputLayout = null;
    target.userPhoneNumber = null;
    target.saveButton = null;
    target.dialCodeTextView = null;

    mSource.setOnClickListener(null);
    mSource = null;
  }
}
