package ro.tortazo.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ro.tortazo.NavigationDrawerActivity;
import ro.tortazo.R;
import ro.tortazo.api.ApiCallback;
import ro.tortazo.api.MonitorApi;
import ro.tortazo.billing.BillingCallback;
import ro.tortazo.model.AddNumberStatus;
import ro.tortazo.model.TrackedNumber;
import store.PurchaseFlow;

/**
 * A drawer screen that lists numbers and pays for their monitoring through the store. A purchase
 * the store reports paid is sent to the server; the list reloads after every flow, paid or not.
 */
public abstract class BillingActivity extends NavigationDrawerActivity implements BillingCallback {
    private final String tag = BillingActivity.class.getSimpleName();

    protected List<TrackedNumber> contacts = new ArrayList<>();
    protected RecyclerView.Adapter<?> activeAdapter;
    /**
     * True until the screen's first resume has loaded the list.
     */
    protected boolean needsRefresh = true;
    MonitorApi subscriptionService;

    /**
     * Sets activeAdapter once the subclass has created its views.
     */
    public abstract void loadData();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        needsRefresh = false;
    }

    @Override
    public boolean hasNetworkAccess() {
        return isNetworkAvailable();
    }

    @Override
    public void checkServiceThenStart(final int numberId, int position, final boolean active) {
        if (!hasNetworkAccess()) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            return;
        }
        subscriptionService.checkServiceStatus(new ApiCallback<AddNumberStatus>() {
            @Override
            public void onSuccess(AddNumberStatus status) {
                if (!status.isAvailable()) {
                    Toast.makeText(BillingActivity.this, status.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                final String product = active ? "extend" : "monitor";
                PurchaseFlow.launch(BillingActivity.this, product, new PurchaseFlow.Listener() {
                    @Override
                    public void onPurchaseFinished(boolean paid, String purchaseToken) {
                        if (paid && hasValidUser()) {
                            sendPurchase(numberId, product, purchaseToken);
                        } else {
                            onBillingClosed();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable cause, int statusCode) {
                Log.d(tag, "Server error. Could not check the service status");
                Toast.makeText(BillingActivity.this, getString(R.string.server_error_at_purchase), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void sendPurchase(int numberId, String product, String purchaseToken) {
        subscriptionService.confirmPurchase(user.getAuthToken(), numberId, product, purchaseToken,
                new ApiCallback<TrackedNumber>() {
                    @Override
                    public void onSuccess(TrackedNumber number) {
                        onBillingClosed();
                    }

                    @Override
                    public void onError(Throwable cause, int statusCode) {
                        Toast.makeText(BillingActivity.this, getString(R.string.server_error_at_purchase), Toast.LENGTH_LONG).show();
                        onBillingClosed();
                    }
                });
    }
}
