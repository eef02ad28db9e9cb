/*
 * Performs the ButterKnife binding for ContactsViewHolder. The constructor finds each annotated
 * view in the item view and writes it into the matching field of the holder. unbind clears those
 * fields again. The holder's fields must stay non-private so that this class, in the same package,
 * can assign them. Each instance binds once, and unbind can run only once after that.
 */
package ro.tortazo.mynumbers;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.tortazo.R;

public class ContactsViewHolder_ViewBinding implements Unbinder {
  private ContactsViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails when the id is missing from source or the
   * view is not of the given class; the quoted field name appears in that error message.
   */
  public ContactsViewHolder_ViewBinding(ContactsViewHolder target, View source) {
    this.target = target;

    target.moveUpButton = Utils.findRequiredViewAsType(source, R.id.move_up_button, "field 'moveUpButton'", Button.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_nr_textview, "field 'phoneNumberTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
    target.numberCard = Utils.findRequiredViewAsType(source, R.id.number_card, "field 'numberCard'", CardView.class);
    target.validatingTextView = Utils.findRequiredViewAsType(source, R.id.validating_textview, "field 'validatingTextView'", TextView.class);
    target.trackingButton = Utils.findRequiredViewAsType(source, R.id.tracking_button_id, "field 'trackingButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button_id, "field 'deleteButton'", Button.class);
    target.notificationStatusButton = Utils.findRequiredViewAsType(source, R.id.notifications_button, "field 'notificationStatusButton'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ContactsViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveUpButton = null;
    target.phoneNumberTextView = null;
    target.statusTextView = null;
    target.numberCard = null;
    target.validatingTextView = null;
    target.trackingButton = null;
    target.deleteButton = null;
    target.notificationStatusButton = null;
  }
}
