/*
 * A Runnable for BillingManager.executeServiceRequest, so the flow starts only once billing is
 * connected. It builds subscription flow parameters for its SKU and launches them from the
 * manager's activity.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

/** Starts the subscription purchase flow for its SKU. */
public class PurchaseTask implements Runnable {
    public final BillingManager billingManager;
    public final String sku;

    public PurchaseTask(BillingManager billingManager, String sku) {
        this.billingManager = billingManager;
        this.sku = sku;
    }

    @Override
    public void run() {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        // The outcome does not come back here; it arrives at BillingManager.onPurchasesUpdated,
        // the client's listener.
        billingManager.billingClient.launchBillingFlow(billingManager.activity, params);
    }
}
