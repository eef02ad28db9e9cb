package ro.tortazo.billing;

/**
 * What a number's card asks of the screen that pays for its monitoring.
 */
public interface BillingCallback {
    /**
     * Called when a purchase flow or a list change has ended; the list is reloaded.
     */
    void onBillingClosed();

    boolean hasNetworkAccess();

    /**
     * Checks the service status, then opens the store's purchase screen for the number: to extend
     * it when active is true, else to start monitoring it.
     */
    void checkServiceThenStart(int numberId, int position, boolean active);
}
