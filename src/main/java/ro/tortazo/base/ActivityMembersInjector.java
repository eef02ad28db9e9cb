package ro.tortazo.base;

import javax.inject.Provider;

import ro.tortazo.api.MonitorApi;

/**
 * Fills BillingActivity's subscriptionService field.
 */
public final class ActivityMembersInjector {
    private ActivityMembersInjector() {
    }

    public static void injectSubscriptionService(
            BillingActivity instance, Provider<MonitorApi> subscriptionServiceProvider) {
        instance.subscriptionService = subscriptionServiceProvider.get();
    }
}
