package ro.tortazo.mynumbers;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * This class handles the data in the number cards
 */

class ContactsViewHolder extends RecyclerView.ViewHolder {
    @BindView
    CardView numberCard;
    @BindView
    Button deleteButton;
    @BindView
    Button moveUpButton;
    @BindView
    TextView phoneNumberTextView;
    @BindView
    TextView statusTextView;
    @BindView
    TextView validatingTextView;
    @BindView
    Button trackingButton;
    @BindView
    SwitchCompat notificationStatusButton;


    /**
     * Fields are filled by ButterKnife.bind from the generated binding class, which is why none of
     * them can be private.
     */
    ContactsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
