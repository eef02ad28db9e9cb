package ro.tortazo.results;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import io.realm.Realm;

import ro.tortazo.NavigationDrawerActivity;
import ro.tortazo.R;
import ro.tortazo.TortaZoApplication;
import ro.tortazo.TrackingStatusFormatter;
import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.Cancelable;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.OnlineStatus;
import ro.tortazo.model.SyncRecord;
import ro.tortazo.model.TrackedNumber;
import ro.tortazo.util.AppUtils;

/**
 * Shows, for one stored number and one day, the periods in which the number was online. A past
 * day once fetched is read from the store; today is always asked of the server.
 */
public class ResultActivity extends NavigationDrawerActivity implements DatePickerDialog.OnDateSetListener {

    private final String logTag = ResultActivity.class.getSimpleName();

    MonitorApi resultService;
    private Spinner numberSpinner;
    private TextView noteTextView;
    private Button dayButton;
    private ListView periodsListView;
    private TextView emptyTextView;

    private final List<TrackedNumber> numbers = new ArrayList<>();
    private int shownPosition = -1;
    private String today;
    private String day;
    private Cancelable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_result);
        super.onCreate(savedInstanceState);
        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        numberSpinner = findViewById(R.id.result_number_spinner);
        noteTextView = findViewById(R.id.result_note);
        dayButton = findViewById(R.id.result_day_button);
        periodsListView = findViewById(R.id.result_periods);
        emptyTextView = findViewById(R.id.result_empty_view);

        if (!hasValidUser()) {
            return;
        }
        TimeZone zone = user.getTimezone() == null ? TimeZone.getDefault() : TimeZone.getTimeZone(user.getTimezone());
        today = day = AppUtils.formatZonedDate(zone).toString();

        numbers.addAll(realm.where(TrackedNumber.class).findAll());
        AppUtils.sortBySortOrder(numbers);
        if (numbers.isEmpty()) {
            noteTextView.setText(R.string.no_numbers_to_show);
            return;
        }

        // A number's card names its number without the first character.
        String selectedNumber = getIntent().getStringExtra("intent_number");
        List<String> labels = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < numbers.size(); i++) {
            String phoneNumber = numbers.get(i).getPhoneNumber();
            labels.add("+" + phoneNumber);
            if (phoneNumber.substring(1).equals(selectedNumber)) {
                selected = i;
            }
        }
        numberSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels));
        numberSpinner.setSelection(selected);
        numberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shownPosition) {
                    showPeriods(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(ResultActivity.this, ResultActivity.this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        showPeriods(selected);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        day = AppUtils.formatDateParts(year, month, dayOfMonth).toString();
        showPeriods(numberSpinner.getSelectedItemPosition());
    }

    private void showPeriods(int position) {
        shownPosition = position;
        final TrackedNumber number = numbers.get(position);
        TrackingStatusFormatter statusFormatter = new TrackingStatusFormatter(this);
        if (statusFormatter.isNeverMonitored(number)) {
            noteTextView.setText(R.string.tracking_status_never_monitored);
        } else if (!statusFormatter.isActive(number)) {
            noteTextView.setText(R.string.tracking_status_not_active);
        } else {
            noteTextView.setText("");
        }
        dayButton.setText(day);

        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        final String phoneNumber = number.getPhoneNumber();
        final String shownDay = day;
        SyncRecord synced = realm.where(SyncRecord.class).equalTo("phoneNumber", phoneNumber).equalTo("date", shownDay).findFirst();
        if ((synced != null && !shownDay.equals(today)) || !isNetworkAvailable()) {
            if (synced == null) {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
            showList(realm.where(OnlineStatus.class).equalTo("phoneNumber", phoneNumber).equalTo("date", shownDay).findAll());
            return;
        }

        if (request != null) {
            request.cancel();
        }
        request = resultService.getOnlineStatus(user.getAuthToken(), phoneNumber, shownDay,
                new ApiCallback<List<OnlineStatus>>() {
                    @Override
                    public void onSuccess(List<OnlineStatus> periods) {
                        if (realm.isClosed()) {
                            realm = Realm.getDefaultInstance();
                        }
                        realm.beginTransaction();
                        for (OnlineStatus period : periods) {
                            realm.copyToRealmOrUpdate(period);
                        }
                        realm.copyToRealmOrUpdate(new SyncRecord(phoneNumber, shownDay));
                        realm.commitTransaction();
                        showList(periods);
                    }

                    @Override
                    public void onError(Throwable cause, int statusCode) {
                        Log.d(logTag, "Server error. Could not get the results");
                        Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_results), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showList(List<OnlineStatus> periods) {
        List<String> rows = new ArrayList<>();
        for (OnlineStatus period : periods) {
            rows.add(period.getStart() + " - " + period.getEnd());
        }
        periodsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        periodsListView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        emptyTextView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
