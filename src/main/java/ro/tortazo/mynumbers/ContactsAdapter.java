/*
 * Shows each tracked phone number as a RecyclerView row and wires the row's buttons to server
 * calls, local settings and a billing listener. bindContact looks up or creates an AppSetting in
 * Realm, keyed by the phone number, to draw the notification toggle, and uses
 * TrackingStatusFormatter for the status text and delete button. Move-up and delete go through
 * MonitorApi with the stored auth token, then change the shared contacts list and either redraw or
 * call the listener. setListener must be called before any row is clicked, since the click
 * handlers use listener without a null check.
 */
package ro.tortazo.mynumbers;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.realm.Realm;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import ro.tortazo.R;
import ro.tortazo.TrackingStatusFormatter;
import ro.tortazo.TortaZoApplication;
import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.billing.BillingCallback;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.results.ResultActivity;
import ro.tortazo.util.AppUtils;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsViewHolder> {

    /**
     * Created in the constructor from the passed context and used only to log the move_up event.
     */
    private final FirebaseAnalytics analytics;
    private final String tag = ContactsAdapter.class.getSimpleName();
    /**
     * Filled through the application's component in the constructor; every server call below goes
     * through it.
     */
    @Inject
    MonitorApi monitorApi;
    /**
     * The list given to the constructor, kept by reference, so the adapter and its caller see the
     * same changes; rows index straight into it by adapter position.
     */
    private List<TrackedNumber> contacts;
    private Context context;
    /**
     * Sent with each MonitorApi call made from a row.
     */
    private String authToken;
    /**
     * Set through setListener; asked for network access before server calls, and its
     * onBillingClosed is called after a delete or after the server returns a different list.
     */
    private BillingCallback listener;

    /**
     * Getting the component requires the application to be a TortaZoApplication, or the cast
     * fails. Injection runs last, so monitorApi is set once the constructor returns.
     */
    ContactsAdapter(List<TrackedNumber> contacts, Application application, String authToken, Context context) {
        this.contacts = contacts;
        this.authToken = authToken;
        this.context = context;
        //initialize FireBaseAnalitics
        this.analytics = FirebaseAnalytics.getInstance(context);
        ((TortaZoApplication) application).getAppComponent().inject(this);
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createContactViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder contactsViewHolder, final int i) {
        bindContact(contactsViewHolder, i);
    }

    public ContactsViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        // Inflates contact_list_row without attaching it, since the RecyclerView attaches rows
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_row, parent, false);
        return new ContactsViewHolder(v);
    }

    /**
     * Draws the row at position and installs its click handlers. The handlers capture position and
     * number as they were at bind time, so the delete and move-up success paths check
     * contacts.size() > position before indexing.
     */
    public void bindContact(final ContactsViewHolder holder, final int position) {
        final TrackedNumber number = contacts.get(position);
        // The numeric id as text, the form MonitorApi takes for reorder and delete.
        final String numberId = Integer.toString(contacts.get(position).getId());

        // Initialize the Realm
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows createObject inside a write transaction, so the lookup and the
        // possible creation share one transaction, which is committed and closed before any view
        // is touched.
        realm.beginTransaction();

        // search for notification item
        AppSetting notificationRealmItem = realm.where(AppSetting.class).equalTo("name", number.getPhoneNumber()).findFirst();

        // if the setting object doesn't exist here, we create it
        if (notificationRealmItem == null) {
            // The primary key is the high 64 bits of a random UUID with the sign bit masked off,
            // so it is never negative; for example -9223372036854775807 & Long.MAX_VALUE gives 1.
            notificationRealmItem = realm.createObject(AppSetting.class, UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            notificationRealmItem.setName(number.getPhoneNumber());
        }

        // Read before commit; the toggle and its label follow this stored value, not the
        // TrackedNumber's own notification field.
        boolean checkNotificationState = notificationRealmItem.isEnabled();

        realm.commitTransaction();
        realm.close();

        // For example, country "RO" and number "40712345678" show as "RO +40712345678". The
        // country comes from setCountries.
        holder.phoneNumberTextView.setText(number.getCountry() + " +" + number.getPhoneNumber());

        holder.notificationStatusButton.setChecked(checkNotificationState);

        // Enabled shows a green label with the active icon, disabled a red one with the off icon;
        // both branches set text, colour and icon so a recycled row keeps nothing of its old look.
        if (checkNotificationState) {
            holder.notificationStatusButton.setText(R.string.notifications_enabled);
            holder.notificationStatusButton.setTextColor(ContextCompat.getColor(context, R.color.high_green));
            holder.notificationStatusButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_notifications_active), null, null, null);
        } else {
            holder.notificationStatusButton.setText(R.string.notifications_disabled);
            holder.notificationStatusButton.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.notificationStatusButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_notifications_off), null, null, null);
        }

        // The top row cannot move up, so its button is hidden; the else branch shows it again on a
        // recycled view.
        if (position == 0) {
            holder.moveUpButton.setVisibility(View.GONE);
        } else {
            holder.moveUpButton.setVisibility(View.VISIBLE);
        }

        // The formatter fills the status and validating texts and the delete button from the
        // number's state, and is reused below to pick the tracking button text and the active
        // flag.
        final TrackingStatusFormatter statusFormatter = new TrackingStatusFormatter(holder.statusTextView, holder.validatingTextView, holder.deleteButton, context);
        statusFormatter.updateStatus(number);

        holder.numberCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ResultActivity.class);
                // Passes the stored number with its first character dropped, plus the row
                // position.
                intent.putExtra("intent_number", contacts.get(position).getPhoneNumber().substring(1));
                intent.putExtra("position", position);
                // The context may not be an Activity, and starting an activity from another kind
                // of context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.moveUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                //log move_up to firebase
                Bundle params = new Bundle();
                // The event is logged on every tap, even on the top row or without network.
                analytics.logEvent("move_up", params);

                // Repeats the guard behind the hidden button, since position - 1 is read on
                // success.
                if (position != 0) {
                    if (listener.hasNetworkAccess()) {
                        // The server moves the number one place up and returns the full list.
                        monitorApi.updateSortedOrder(authToken, numberId, new ApiCallback<List<TrackedNumber>>() {
                            @Override
                            public void onSuccess(List<TrackedNumber> updatedContactsList) {
                                Log.d(tag, "Successfully updated the sort Order");

                                // swap the sort order of the moved number with the one above it
                                if (contacts.size() > position) {

                                    int temp = contacts.get(position).getSortOrder();
                                    contacts.get(position).setSortOrder(contacts.get(position - 1).getSortOrder());
                                    contacts.get(position - 1).setSortOrder(temp);
                                }

                                // Two-way containsAll compares the lists as sets by TrackedNumber
                                // equality, ignoring order; when they differ the server list
                                // replaces the local one and the listener is told, otherwise the
                                // local list is re-sorted by the swapped orders.
                                if (!updatedContactsList.containsAll(contacts) || !contacts.containsAll(updatedContactsList)) {
                                    Log.d(tag, "Response List received after UP request differs. Need to update the contactList and update the UI");
                                    contacts.clear();
                                    contacts.addAll(updatedContactsList);

                                    listener.onBillingClosed();
                                } else {
                                    sortAndRefresh();
                                }
                            }

                            @Override
                            public void onError(Throwable error, int errorFlag) {
                                Log.d(tag, "Server error. Could not update the sorted_order");
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.server_error_at_updatedSortedOrder), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Without network nothing is sent; only a message is shown.
                        Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                // The number is deleted only after OK in this dialog; Cancel closes it with no
                // change.
                builder.setMessage(R.string.delete_number).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (listener.hasNetworkAccess()) {
                            monitorApi.deleteNumber(authToken, numberId, new ApiCallback<Void>() {
                                @Override
                                public void onSuccess(Void parameter) {
                                    // The row is removed only if position is still inside the
                                    // list; notifyDataSetChanged then rebinds every row, so each
                                    // handler captures its new position.
                                    if (contacts.size() > position) {
                                        Log.d(tag, "The number was deleted from the server!");
                                        contacts.remove(position);
                                        // Notify the change
                                        notifyDataSetChanged();

                                        listener.onBillingClosed();
                                    }
                                }

                                @Override
                                public void onError(Throwable error, int errorFlag) {
                                    Log.d(tag, "Server error. Could not delete the selected number");
                                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.server_error_at_deleteNumber), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing
                    }

                });
                builder.show();
            }
        });

        holder.statusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status text and the tracking button send the same id, position and active
                // flag to the listener.
                listener.checkServiceThenStart(number.getId(), position, statusFormatter.isActive(number));
            }
        });

        holder.trackingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.checkServiceThenStart(number.getId(), position, statusFormatter.isActive(number));
            }
        });

        // Checks run in order: a never-monitored number gets pay_now even if later checks would
        // match, trial or active gets extend, anything else gets monitor.
        if (statusFormatter.isNeverMonitored(number))
            holder.trackingButton.setText(R.string.pay_now);
        else if (statusFormatter.isTrial(number) || statusFormatter.isActive(number))
            holder.trackingButton.setText(R.string.extend);
        else holder.trackingButton.setText(R.string.monitor);

        holder.notificationStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(tag, "notificationStatusButton was clicked " + holder.phoneNumberTextView.getText().toString().substring(1));

                // get realm instance
                Realm realm = Realm.getDefaultInstance();

                // findFirst below is expected to find the setting that bindContact created for
                // this number when it drew the row.
                final boolean nextNotificationState;

                // start the transaction that involves the realm
                realm.beginTransaction();

                // get setting object
                AppSetting notificationRealmItem = realm.where(AppSetting.class).equalTo("name", number.getPhoneNumber()).findFirst();

                // get enabled state from realm db
                nextNotificationState = !notificationRealmItem.isEnabled();

                // set enabled state in realm
                notificationRealmItem.setEnabled(nextNotificationState);

                // Mirrors the new state onto the TrackedNumber in the list, so Realm and the list
                // hold the same value.
                setNotificationEnabled(position, nextNotificationState);

                // mark changes in realm
                realm.copyToRealmOrUpdate(notificationRealmItem);

                // end Transaction
                realm.commitTransaction();
                // notifyDataSetChanged after close rebinds the row, which reads the new Realm
                // value to redraw the toggle.
                realm.close();

                //notify the adapter to refresh UI
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return contacts != null ? contacts.size() : 0;
    }


    /**
     * Reorders the list with AppUtils.sortBySortOrder, then redraws every row.
     */
    public void sortAndRefresh() {
        AppUtils.sortBySortOrder(contacts);
        // Notify the change
        notifyDataSetChanged();
    }


    /**
     * Fills each number's country from its calling code: "40712345678" becomes "+40712345678",
     * parses to country code 40 and gives "RO". The leading plus lets the parse work with an empty
     * default region, and surrounding whitespace and line breaks are stripped from the result. A
     * number that fails to parse is logged and keeps its previous country, and the loop goes on
     * with the rest.
     */
    public void setCountries() {
        for (TrackedNumber currentTrackedNumber : contacts) {
            try {
                String phoneNumber = "+" + currentTrackedNumber.getPhoneNumber();
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String countryIso = phoneUtil.getRegionCodeForCountryCode(phoneUtil.parse(phoneNumber, "").getCountryCode()).trim().replace("\n", "").replace("\r", "");
                currentTrackedNumber.setCountry(countryIso);
            } catch (NumberParseException error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Must be called before the first click on any row, since the handlers use listener directly.
     */
    public void setListener(BillingCallback listener) {
        this.listener = listener;
    }

    /**
     * Throws for a position outside the list. The TrackedNumber is changed in place and the same
     * object is put back at its position.
     */
    public void setNotificationEnabled(int position, boolean state) {
        // get the number at this position
        TrackedNumber tempNumber = contacts.get(position);

        // set notification item value
        tempNumber.setNotificationEnabled(state);

        // modify the value at that position
        contacts.set(position, tempNumber);
    }
}
