/*
 * Lists the signed-in user's tracked phone numbers in a RecyclerView, fetches them from the
 * monitoring API and mirrors them into Realm. loadNumbers drives the flow. It shows a progress
 * dialog, cancels any earlier call, and on success refills the shared contacts list. It then
 * creates or matches per-number AppSetting rows, pushes their enabled flags into the adapter, and
 * rewrites the stored TrackedNumber rows. It runs when billing closes, on resume when needsRefresh
 * is set, and when a local broadcast names a number that is still validating.
 */
package ro.tortazo.mynumbers;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.UUID;

import ro.tortazo.AddNumberActivity;
import ro.tortazo.R;
import ro.tortazo.TortaZoApplication;
import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.Cancelable;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.base.BillingActivity;
import ro.tortazo.model.AddNumberStatus;
import ro.tortazo.model.AppSetting;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.util.AppUtils;

/**
 * Uses the inherited fields contacts, user, realm, needsRefresh and activeAdapter, none of which
 * is declared in this class.
 */
public class MyNumbersActivity extends BillingActivity{

    private final String TAG = MyNumbersActivity.class.getSimpleName();

    @BindView(R.id.recycle_view_id) RecyclerView recyclerView;
    @BindView(R.id.empty_view) TextView emptyTextView;
    /**
     * Stays null when onCreate finds no valid user.
     */
    ContactsAdapter numbersAdapter;

    @Override
    public void onBillingClosed() {
        // Reloads the list after the billing flow closes, so changes made there show up.
        loadNumbers();
    }

    ProgressDialog progressDialog;

    @Override
    protected void onStart() {
        // The launch timestamp is recorded before the super call, matching onCreate and onResume.
        AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.mynumbers.MyNumbersActivity");
        super.onStart();
    }

    /**
     * Filled by the app component's inject call in onCreate, and only when there is a valid user.
     */
    MonitorApi contactService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.mynumbers.MyNumbersActivity");
        setContentView(R.layout.activity_my_numbers);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Without a valid user the adapter, layout manager and contactService are never set up;
        // loadNumbers returns early in the same case.
        if(hasValidUser()) {
            numbersAdapter = new ContactsAdapter(contacts, getApplication(), user.getAuthToken(), this);
            numbersAdapter.setListener(this);

            ((TortaZoApplication) this.getApplication()).getAppComponent().inject(this);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(numbersAdapter);

            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                // This id is matched against loaded numbers in loadNumbers to decide whether to
                // show the trial confirmation toast.
                addedNumberId = extras.getInt("number_added");
            }
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.mynumbers.MyNumbersActivity");
        super.onResume();

        if (needsRefresh){
            loadNumbers();
        }
        // Registered here and unregistered in onPause, so the receiver only reacts while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, new IntentFilter("result_from_server"));
    }

    /**
     * Handle of the in-flight getNumbers call, so a reload or onPause can cancel it.
     */
    Cancelable pendingCall = null;
    /**
     * -1 means no confirmation toast is waiting.
     */
    int addedNumberId = -1;

    /**
     * Shows a progress dialog and fetches the user's numbers; every callback path closes the
     * dialog. Offline, only a toast is shown.
     */
    private void loadNumbers(){

        if (!hasValidUser()) return;

        if (isNetworkAvailable()){
            // A reload replaces a fetch still running: its dialog is closed and its call cancelled.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (pendingCall != null)
                pendingCall.cancel();
            progressDialog = ProgressDialog.show(MyNumbersActivity.this,
                    getString(R.string.loading_text),
                    getString(R.string.getting_contacts_string));

            // Each callback path dismisses and nulls progressDialog, so the next load or pause
            // finds no stale dialog.
            pendingCall = contactService.getNumbers(user.getAuthToken(), new ApiCallback<List<TrackedNumber>>() {
                @Override
                public void onSuccess(List<TrackedNumber> contactList) {

                    Log.d(TAG, "Successfully getting the numbers from the server!");
                    // On an empty list only the visibility changes; the shared contacts list and
                    // Realm keep their earlier contents.
                    if(contactList.isEmpty()){
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressDialog = null;

                    }
                    else{
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        contacts.clear();
                        contacts.addAll(contactList);
                        numbersAdapter.setCountries();


                        // Sorting happens before the Realm matching, because the equal-size branch
                        // pairs settings with numbers by position in this order.
                        AppUtils.sortBySortOrder(contacts);
                        // onDestroy closes realm, so the default instance is reopened before it is
                        // queried.
                        if (realm.isClosed()){
                            realm = Realm.getDefaultInstance();
                        }

                        notificationResults = realm.where(AppSetting.class).findAll();
                        contactResults = realm.where(TrackedNumber.class).findAll();

                        if (contacts.size() != 0){
                            // First run: every number gets an enabled AppSetting whose name is its
                            // phone number.
                            if (notificationResults.size() == 0){
                                Log.d(TAG, "tracer::1:: No elements in Notifications Realm - need to populate it");

                                realm.beginTransaction();
                                for (int i = 0; i < contacts.size(); i++) {
                                    // random non-negative primary key
                                    AppSetting contact = realm.createObject(AppSetting.class,
                                            (UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE));
                                    contact.setName(contacts.get(i).getPhoneNumber());
                                    contact.setEnabled(true);
                                    realm.copyToRealmOrUpdate(contact);
                                }

                                realm.commitTransaction();
                            } else if (contacts.size() > notificationResults.size()){
                                Log.d(TAG, "tracer::1:: contactList has extra elements");

                                realm.beginTransaction();
                                for (int i = 0; i < contacts.size(); i ++){
                                    if (indexOfNotification(contacts.get(i)) != -1){
                                        AppSetting contact = realm.createObject(AppSetting.class,
                                                (UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE));
                                        contact.setEnabled(true);
                                        contact.setName(contacts.get(i).getPhoneNumber());
                                        realm.copyToRealmOrUpdate(contact);
                                    }
                                }

                                for (int i = 0; i < notificationResults.size(); i ++){
                                    syncNotification(notificationResults.get(i));
                                }
                                realm.commitTransaction();
                            } else if (contacts.size() == notificationResults.size()){
                                Log.d(TAG, "tracer::1:: contactList and realmNotificationSettings are identical");
                                for (int i = 0; i < notificationResults.size(); i ++){
                                    // A position mismatch falls back to a linear search by phone
                                    // number. A setting whose name matches no number is skipped.
                                    if (!notificationResults.get(i).getName().equals(contacts.get(i).getPhoneNumber())){
                                        for (int j = 0; j < contacts.size(); j ++){
                                            if (contacts.get(j).getPhoneNumber().equals(notificationResults.get(i).getName())){
                                                numbersAdapter.setNotificationEnabled(j, notificationResults.get(i).isEnabled());
                                                break;
                                            }
                                        }
                                    } else {
                                        numbersAdapter.setNotificationEnabled(i, notificationResults.get(i).isEnabled());
                                    }
                                }
                            }
                        }

                        // When rows are already stored, they are all deleted first, so numbers no
                        // longer returned by the server do not stay in Realm.
                        if (contactResults.size() == 0){
                            realm.beginTransaction();
                            for (int i = 0; i < contacts.size(); i++){
                                TrackedNumber trackedNumber = contacts.get(i);
                                realm.copyToRealmOrUpdate(trackedNumber);
                            }
                            realm.commitTransaction();
                        } else {
                            realm.beginTransaction();
                            realm.delete(TrackedNumber.class);

                            for (int i = 0; i < contacts.size(); i++){
                                TrackedNumber trackedNumber = contacts.get(i);
                                realm.copyToRealmOrUpdate(trackedNumber);
                            }

                            realm.commitTransaction();
                        }

                        // The adapter is refreshed only after the Realm writes have committed.
                        numbersAdapter.sortAndRefresh();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressDialog = null;

                        // Example: addedNumberId 42 and a loaded number with id 42 whose trial
                        // flag is true. This gives a 10000 ms toast, then the id resets to -1 so
                        // later reloads don't repeat it. A null trial flag is treated as false.
                        if(addedNumberId > -1){
                            for(int i = 0; i < contacts.size(); i++){
                                if(contacts.get(i).getId() == addedNumberId
                                        && contacts.get(i).getTrial() != null && contacts.get(i).getTrial()){
                                    showTimedToast(getString(R.string.add_subscription_successfully), 10000);
                                    addedNumberId = -1;
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t, int status) {
                    Log.d(TAG, "Server error. Could not get the numbers");
                    // On failure the list and Realm keep their previous contents; only a toast and
                    // dialog cleanup happen.
                    Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_getNumbers), Toast.LENGTH_LONG).show();

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressDialog = null;
                }
            });
        }
        else{
            // Offline, no dialog is shown and no call is made.
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; loadNumbers reopens a closed instance if it runs again.
        realm.close();
    }

    @OnClick(R.id.phone_number_button)
    public void addPhoneNumberButtonClicked() {
        startAddNumber();
    }

    /**
     * Asks the server whether numbers can be added before opening AddNumberActivity. When the
     * service is unavailable, only the server's message is shown.
     */
    private void startAddNumber(){

        progressDialog = ProgressDialog.show(this,
                getString(R.string.loading_text),
                getString(R.string.checking_service_status)
        );

        contactService.checkServiceStatus(new ApiCallback<AddNumberStatus>() {
            @Override
            public void onSuccess(AddNumberStatus response) {
                if(response.isAvailable()){
                    Intent intent = new Intent(MyNumbersActivity.this, AddNumberActivity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(MyNumbersActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }

            // A failed status check still opens AddNumberActivity, so an unreachable status
            // endpoint does not block adding a number.
            @Override
            public void onError(Throwable t, int status) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;

                Intent intent = new Intent(MyNumbersActivity.this, AddNumberActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks for the first contact whose phone number equals the broadcast's ResultPhoneNumber
     * extra and reloads only if that contact is still validating. Contacts with a null number are
     * skipped, and the search stops at the first match whether or not it reloads.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("ResultPhoneNumber");
            if (contacts == null) return;

            for (TrackedNumber contact : contacts){
                if (contact.getPhoneNumber() != null){
                    if (contact.getPhoneNumber().equals(name)){
                        if (contact.getValidating()){
                            loadNumbers();
                        }

                        break;
                    }
                }

            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is closed here so it does not stay up while the activity is paused.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;

        // Cleared after cancelling so the next loadNumbers does not cancel the same call again;
        // onResume reloads only when needsRefresh is set.
        if(pendingCall != null){
            pendingCall.cancel();
            pendingCall = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
    }

    /**
     * Copies a setting's enabled flag to the adapter row whose phone number equals the setting's
     * name. Example: contacts [A, B] and a setting named B set row 1. With no match, nothing
     * changes.
     */
    private void syncNotification(AppSetting appSetting){
        boolean notifFound = false;
        int index;

        for (index = 0; index < contacts.size(); index ++){
            if (appSetting.getName().equals(contacts.get(index).getPhoneNumber())){
                notifFound = true;
                break;
            }
        }

        if (notifFound){
            numbersAdapter.setNotificationEnabled(index, appSetting.isEnabled());
        }
    }

    /**
     * Both are reassigned on each successful non-empty load. indexOfNotification reads
     * notificationResults, so it only works after that assignment.
     */
    RealmResults<TrackedNumber> contactResults;
    RealmResults<AppSetting> notificationResults;

    // Returns -1 when a setting already exists for the number, otherwise the number of stored settings.
    private int indexOfNotification(TrackedNumber trackedNumber){
        int index = 0;
        boolean notifFound = false;

        // Example: settings [A, B] and number C. The loop finishes with index 2 and 2 is returned;
        // for number B it stops at 1 and -1 is returned.
        for (index = 0; index < notificationResults.size(); index ++){
            if (trackedNumber.getPhoneNumber().equals(notificationResults.get(index).getName())){
                notifFound = true;
                break;
            }
        }

        return (notifFound ? -1 : index);
    }

    @Override
    public void loadData() {
        // Exposes this screen's adapter through the inherited activeAdapter field.
        activeAdapter = numbersAdapter;
    }
}
