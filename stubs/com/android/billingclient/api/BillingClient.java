// Stand-in for Google Play Billing's BillingClient (served by no registry here). It answers
// unpaid: no purchases, and a purchase flow ends without one. Only a test's own call to
// recordPurchase() makes a purchase exist.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final List<String> recorded = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_DISCONNECTED = -1;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store holds a purchase of this SKU from now on. */
    public static void recordPurchase(String sku) {
        recorded.add(sku);
    }

    /** For tests only: the store forgets every purchase. */
    public static void clearPurchases() {
        recorded.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            if (!ended) stateListener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        ended = true;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (ended) return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : recorded) purchases.add(new Purchase(sku));
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /** The flow ends with the purchase only when a test recorded one of that SKU. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSku();
        handler.post(() -> {
            if (recorded.contains(sku)) {
                listener.onPurchasesUpdated(BillingResponse.OK,
                        Collections.singletonList(new Purchase(sku)));
            } else {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
