/*
 * Binds MyNumbersActivity's views for ButterKnife. It finds the recycler view, empty text and add
 * button in the source view, and assigns them to the activity's fields. Clicks on the button are
 * routed through a debouncing listener to addPhoneNumberButtonClicked. unbind nulls those fields
 * and detaches the listener.
 */
package ro.tortazo.mynumbers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.tortazo.R;

public class MyNumbersActivity_ViewBinding implements Unbinder {
  private MyNumbersActivity target;

  private View phoneNumberButtonView;

  /**
   * Each lookup is required: a missing view id makes findRequiredView fail with the quoted field
   * or method name.
   */
  public MyNumbersActivity_ViewBinding(final MyNumbersActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_id, "field 'recyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_number_button, "method 'addPhoneNumberButtonClicked'");
    phoneNumberButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPhoneNumberButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyNumbersActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTextView = null;

    phoneNumberButtonView.setOnClickListener(null);
    phoneNumberButtonView = null;
  }
}
