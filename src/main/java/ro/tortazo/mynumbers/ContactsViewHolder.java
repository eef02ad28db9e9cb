/*
 * Holds the views of one number card in a RecyclerView list, so an adapter can fill its texts and
 * attach listeners to its buttons and switch without looking the views up again for each row.
 */
package ro.tortazo.mynumbers;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.tortazo.R;

/**
 * This class handles the data in the number cards
 */

class ContactsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.number_card)
    CardView numberCard;
    @BindView(R.id.delete_button_id)
    Button deleteButton;
    @BindView(R.id.move_up_button)
    Button moveUpButton;
    @BindView(R.id.phone_nr_textview)
    TextView phoneNumberTextView;
    @BindView(R.id.status_textview)
    TextView statusTextView;
    @BindView(R.id.validating_textview)
    TextView validatingTextView;
    @BindView(R.id.tracking_button_id)
    Button trackingButton;
    @BindView(R.id.notifications_button)
    SwitchCompat notificationStatusButton;


    ContactsViewHolder(View itemView) {
        super(itemView);
        // Binding happens here, so every annotated field is set before the holder is used; each id
        // must exist in the item layout, or the binding fails.
        ButterKnife.bind(this, itemView);
    }
}
