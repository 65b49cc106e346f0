/*
 * Drives BillingManager against the purchases recorded in BillingClient, collecting the purchase
 * callback's values in toggles. The static isPremium flag and the recorded purchases are reset
 * after each test so none leak into the next. buy sets a pending SKU and queues a PurchaseTask
 * before the connection exists, then drains the main looper so the task runs.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final List<Boolean> toggles = new ArrayList<>();

    @After
    public void forgetPurchases() {
        BillingClient.clearPurchases();
        BillingManager.isPremium = false;
    }

    private BillingManager buy(String pendingSku, String taskSku) {
        BillingManager manager = new BillingManager(Robolectric.setupActivity(Activity.class));
        manager.pendingSku = pendingSku;
        manager.purchaseCallback = toggles::add;
        // Asked before the connection is set up: it runs once connected.
        manager.executeServiceRequest(new PurchaseTask(manager, taskSku));
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void aPurchaseOfAnotherSkuIsNotThePendingOne() {
        // No purchase is recorded yet, so the first task reports false.
        BillingManager manager = buy("com.premium.monthly", "com.premium.monthly");
        BillingClient.recordPurchase("com.3month.trial");
        manager.executeServiceRequest(new PurchaseTask(manager, "com.3month.trial"));
        shadowOf(Looper.getMainLooper()).idle();

        // The trial purchase exists but is not the pending SKU, so the callback gets false again.
        assertEquals(List.of(false, false), toggles);
        assertFalse(BillingManager.isPremium);
    }

    @Test
    public void purchasesFoundOnConnectingSetPremiumAndReleaseEndsTheConnection() {
        // Recorded before the manager exists, so the purchase is found while connecting.
        BillingClient.recordPurchase("com.premium.monthly");
        BillingManager manager = new BillingManager(Robolectric.setupActivity(Activity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingManager.isPremium);

        manager.release();
        List<String> ran = new ArrayList<>();
        manager.executeServiceRequest(() -> ran.add("request"));
        shadowOf(Looper.getMainLooper()).idle();
        // After release, the queued request does not run.
        assertTrue(ran.isEmpty());
    }
}
