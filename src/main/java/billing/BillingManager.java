/*
 * Connects a BillingClient as soon as the manager is built. On a successful setup it sets the
 * shared isPremium according to whether any subscription purchase exists, then runs the requests
 * queued while unconnected. executeServiceRequest is the entry point for work that needs the
 * connection, such as PurchaseTask. Purchase results arrive at onPurchasesUpdated, which matches
 * them against pendingSku, sets isPremium on a match and reports the outcome to purchaseCallback.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to billing, keeps isPremium from the subscriptions it finds and runs purchase requests
 * once connected.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /** Read by every screen to decide on ads and premium packs. */
    public static boolean isPremium;

    public final Activity activity;
    public final BillingClient billingClient;
    /** The SKU of the purchase flow in progress, and who hears how it ended. */
    public String pendingSku;
    public PremiumListener purchaseCallback;
    public boolean connected;
    /**
     * Requests queued before setup finished; they run once in order and are then cleared. If setup
     * fails they stay queued.
     */
    public final List<Runnable> pendingRequests = new ArrayList<>();

    public interface PremiumListener {
        void onPremiumToggle(boolean value);
    }

    public BillingManager(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    return;
                }
                connected = true;
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
                    // Any subscription at all counts as premium. A failed query leaves isPremium
                    // as it was, so an earlier true is kept.
                    isPremium = !result.getPurchasesList().isEmpty();
                }
                for (Runnable request : pendingRequests) {
                    request.run();
                }
                pendingRequests.clear();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, new requests queue again and run only after another
                // successful setup.
                connected = false;
            }
        });
    }

    /** Runs the request now when connected, else once the connection is set up. */
    public void executeServiceRequest(Runnable request) {
        if (connected) {
            request.run();
        } else {
            pendingRequests.add(request);
        }
    }

    public void release() {
        // Cleared before the connection ends so that later requests queue instead of running on a
        // closed client.
        connected = false;
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only a purchase whose SKU equals pendingSku counts; for example, a null pendingSku never
        // matches, so the callback gets false.
        boolean bought = false;
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                bought |= purchase.getSku().equals(pendingSku);
            }
        }
        // isPremium is only ever set to true here, so a failed or cancelled flow leaves it
        // unchanged.
        if (bought) {
            isPremium = true;
        }
        if (purchaseCallback != null) {
            purchaseCallback.onPremiumToggle(bought);
        }
    }
}
