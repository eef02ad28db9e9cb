/*
 * Screen that loads news messages from the server each time it comes to the foreground and lists
 * them in reverse of their natural order. onCreate binds the views, gets newsService injected and
 * attaches a MessagesAdapter over the messages list; onResume requests the messages while a
 * progress dialog shows, and the callback refills that list in place; onPause cancels a pending
 * request. When there is no network or the request fails, a toast is shown, but only while the app
 * is visible.
 */
package ro.tortazo.news;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ro.tortazo.ActivityLifecycleTracker;
import ro.tortazo.NavigationDrawerActivity;
import ro.tortazo.R;
import ro.tortazo.TortaZoApplication;
import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.Cancelable;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.model.MessageResponse;

public class NewsActivity extends NavigationDrawerActivity {

    private final String tag = NewsActivity.class.getSimpleName();

    @BindView(R.id.news_recycle_view_id)
    RecyclerView recyclerView;

    @BindView(R.id.news_empty_view)
    TextView emptyTextView;
    /**
     * Filled through the application component during onCreate.
     */
    MonitorApi newsService;
    /**
     * Shared with the adapter; its contents are replaced but never the reference, so the adapter
     * keeps seeing it.
     */
    protected List<MessageResponse> messages = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Kept so onPause can cancel a request still running when the screen leaves the foreground.
     */
    Cancelable request = null;
    private MessagesAdapter messagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this launch step by the activity's class name; onResume and onStart do the same
        // for their steps.
        AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.news.NewsActivity");
        // The layout is set before super.onCreate, so it is in place when the parent's onCreate
        // runs.
        setContentView(R.layout.activity_news);

        super.onCreate(savedInstanceState);

        // Views must be bound before the adapter is attached to recyclerView below.
        ButterKnife.bind(this);
        ((TortaZoApplication) getApplication()).getAppComponent().inject(this);

        hasValidUser();

        messagesAdapter = new MessagesAdapter(this, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(messagesAdapter);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.news.NewsActivity");
        super.onResume();
        // The fetch repeats on every resume, so coming back to the screen reloads the list.
        if (isNetworkAvailable()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), getString(R.string.get_messages));
            request = newsService.getMessages(new ApiCallback<List<MessageResponse>>() {
                @Override
                public void onSuccess(List<MessageResponse> messageResponseList) {
                    Log.d(tag, "Successfully getting the new from the server!");
                    // An empty result swaps the list for the empty view; visibility is set on
                    // every success, so a later non-empty load shows the list again.
                    if (messageResponseList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                    }

                    // Requires MessageResponse to be Comparable; the list goes from largest to
                    // smallest by that ordering.
                    Collections.sort(messageResponseList, Collections.reverseOrder());

                    // Clearing and refilling keeps the list object the adapter holds.
                    messages.clear();
                    messages.addAll(messageResponseList);
                    messagesAdapter.notifyDataSetChanged();

                    // The dialog is dismissed on both success and error.
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable throwable, int errorStatusCode) {
                    Log.d(tag, "Server error. Could not get the news");
                    progressDialog.dismiss();
                    // The toast is skipped while the app is in the background.
                    if (ActivityLifecycleTracker.isAppVisible()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_getMessages), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            if (ActivityLifecycleTracker.isAppVisible()) {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null until a request is made, e.g. when the first resume had no network.
        if (request != null)
            request.cancel();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.news.NewsActivity");
        super.onStart();
    }
}
