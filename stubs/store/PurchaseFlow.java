/*
 * Stand-in for the app store's purchase screen (billing is not rebuilt here). It answers unpaid;
 * only a test's own call to answerPaidOnce makes the next purchase answer paid. The app never
 * calls that.
 */
package store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PurchaseFlow {
    public interface Listener {
        /** purchaseToken is null when nothing was paid. */
        void onPurchaseFinished(boolean paid, String purchaseToken);
    }

    private static boolean payNext;

    /** For tests only: the next purchase answers paid. */
    public static synchronized void answerPaidOnce() {
        payNext = true;
    }

    /** Opens the purchase of product; the answer comes on the main thread. */
    public static void launch(Activity activity, String product, final Listener listener) {
        final boolean paid;
        synchronized (PurchaseFlow.class) {
            paid = payNext;
            payNext = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(paid, paid ? UUID.randomUUID().toString() : null);
            }
        });
    }
}
