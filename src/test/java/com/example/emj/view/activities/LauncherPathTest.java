/*
 * Drives the launch path under Robolectric: the splash screen's timed hand-off, the premium offer,
 * and the main screen's Home and Popular tabs. Each test builds its activities and then idles the
 * main looper, so posted work runs before anything is asserted. A StandInServer rule gives each
 * test its own server. The after method wipes recorded purchases and the static premium flag,
 * since both are static and would otherwise carry into the next test. Helpers pop the next started
 * activity, find a tab's fragment by its menu id, and bind a list row by scrolling to it first.
 */
package com.example.emj.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.fragments.HomeFragment;
import app.fragments.PopularFragment;
import app.model.EmojiPack;
import app.stickers.ui.HomeAdapter;
import app.stickers.ui.RecommendedAdapter;
import billing.BillingManager;
import emoji.keyboard.stickers.R;
import server.StandInServer;

/** From the launcher: splash, premium offer, main screen with Home and Popular. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPathTest {
    /**
     * Before each test this starts a fresh server and points the app at it through the
     * emoji.server system property. It also runs io scheduler work on the calling thread, so loads
     * finish during idle().
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void forgetPurchases() {
        // A purchase recorded by one test would make the next test's user premium, so the recorded
        // purchases and the static flag are both reset here.
        BillingClient.clearPurchases();
        BillingManager.isPremium = false;
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock forward;
     * delayed posts such as the splash timer need idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity, so each call consumes one intent. It returns null when
     * nothing was started, which lets a test assert that no screen has opened yet.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * MainActivity tags each tab's fragment with String.valueOf of its menu id, so one id picks
     * both the nav item and its fragment. The unchecked cast lets callers assign the result to the
     * concrete fragment type, and the result is null if that tab was never added.
     */
    private static <T extends Fragment> T tab(MainActivity main, int id) {
        @SuppressWarnings("unchecked")
        T fragment = (T) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
        return fragment;
    }

    /**
     * RecyclerView binds only rows near its visible window, so this scrolls and idles to let
     * layout run first. Without that, findViewHolderForAdapterPosition returns null for an unbound
     * row and the itemView access throws.
     */
    private static View row(Fragment fragment, int recyclerId, int position) {
        RecyclerView recycler = fragment.requireView().findViewById(recyclerId);
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensThePremiumOfferOrMainForAPremiumUser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash hand-off is timed: at 2400 ms nothing has started, and after another 100 ms
        // the offer has, so the delay lies in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The intent is read directly instead of through next so that its FROM_SPLASH extra can be
        // checked.
        Intent offer = shadowOf(splash).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("FROM_SPLASH", false));
        assertTrue(splash.isFinishing());

        // A recorded monthly purchase makes the same 2500 ms wait end at MainActivity instead of
        // the offer.
        BillingClient.recordPurchase("com.premium.monthly");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void premiumScreenClosesToMainAndOnlyARecordedPurchaseBuys() {
        // FROM_SPLASH set to true makes this offer behave as if the splash had opened it.
        Intent fromSplash = new Intent().putExtra("FROM_SPLASH", true);
        PremiumActivity offer = Robolectric.buildActivity(PremiumActivity.class, fromSplash).setup().get();
        idle();
        // No purchase is recorded yet, so this buy button neither finishes the screen nor sets the
        // premium flag.
        offer.findViewById(R.id.sub_one_buy).performClick();
        idle();
        assertFalse(offer.isFinishing());
        assertFalse(BillingManager.isPremium);

        // Once a purchase is recorded, the other buy button sets the static premium flag, finishes
        // the offer and opens main.
        BillingClient.recordPurchase("com.premium.monthly");
        offer.findViewById(R.id.sub_two_buy).performClick();
        idle();
        assertTrue(BillingManager.isPremium);
        assertTrue(offer.isFinishing());
        assertEquals(MainActivity.class.getName(), next(offer));

        // Without the FROM_SPLASH extra, the close button also finishes into MainActivity.
        offer = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        offer.findViewById(R.id.close_premium).performClick();
        assertTrue(offer.isFinishing());
        assertEquals(MainActivity.class.getName(), next(offer));
    }

    @Test
    public void tabsAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(tab(main, R.id.navigation_home) instanceof HomeFragment);
        // Home is the first tab on start, and it sets the toolbar title.
        assertEquals("Home", main.titleView.getText().toString());

        main.bottomNav.setSelectedItemId(R.id.navigation_popular);
        idle();
        assertTrue(tab(main, R.id.navigation_popular).isVisible());
        assertEquals("Popular", main.titleView.getText().toString());

        // Back from a tab other than Home returns to Home without finishing. A second back,
        // pressed on Home, finishes the activity.
        main.onBackPressed();
        idle();
        assertEquals(R.id.navigation_home, main.bottomNav.getSelectedItemId());
        assertTrue(tab(main, R.id.navigation_home).isVisible());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListsThePacksWithAnAdAndATapOpensThePackOrThePremiumScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = tab(main, R.id.navigation_home);
        HomeAdapter adapter = home.adapter;
        // The adapter list holds seven entries, with a native ad at index 3, while packs keeps
        // only the three packs apart from the ads and other rows.
        assertEquals(7, adapter.items.size());
        assertTrue(adapter.items.get(3) instanceof NativeAd);
        assertEquals(3, adapter.packs.size());

        View recommended = row(home, R.id.home_recycler, 0);
        RecyclerView strip = recommended.findViewById(R.id.home_horizontal_recommended_recycler);
        assertEquals(3, ((RecommendedAdapter) strip.getAdapter()).items.size());
        // After 3500 ms the recommended strip's timer has moved currentPosition to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, adapter.currentPosition);
        // Strip entry 2 is scrolled into view and bound before it is tapped; for this non-premium
        // user it opens the premium screen.
        strip.scrollToPosition(2);
        idle();
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PremiumActivity.class.getName(), next(main));
        View hearts = row(home, R.id.home_recycler, 1);
        assertEquals("Hearts", text(hearts, R.id.home_banner_title));
        // The banner shows the pack's date as formatted text and its download count, which is 120
        // for Hearts before any download.
        assertEquals("10 Jan 2024", text(hearts, R.id.home_banner_date_added));
        assertEquals("120", text(hearts, R.id.home_banner_number_downloads));
        // The price icon is visible for a non-premium user; the last test checks that it is hidden
        // for a premium one.
        assertEquals(View.VISIBLE, hearts.findViewById(R.id.home_price_state_icon).getVisibility());
        // Adapter position 4 binds an ad row that shows the first test ad's headline.
        View ad = row(home, R.id.home_recycler, 4);
        assertEquals("Test ad 1", text(ad, R.id.home_ad_headline));

        // The row is bound again because the scrolls above may have recycled the earlier view.
        hearts = row(home, R.id.home_recycler, 1);
        hearts.findViewById(R.id.home_banner_card_view).performClick();
        // The pack is opened for a result so the tab can update its count, and it travels as the
        // categoryExtras parcelable.
        ShadowActivity.IntentForResult pack = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PackActivity.class.getName(), pack.intent.getComponent().getClassName());
        assertEquals("Hearts", ((EmojiPack) pack.intent.getParcelableExtra("categoryExtras")).name);
        // The pack screen's result is delivered by hand: request code 1998, RESULT_OK and Category
        // ID 1. On rebind the Hearts count goes from 120 to 121.
        home.onActivityResult(1998, Activity.RESULT_OK, new Intent().putExtra("Category ID", 1));
        idle();
        assertEquals("121", text(row(home, R.id.home_recycler, 1), R.id.home_banner_number_downloads));

        // Row 2 holds the other pack, and a tap on it sends a non-premium user to the premium
        // screen instead of the pack.
        row(home, R.id.home_recycler, 2).findViewById(R.id.home_banner_card_view).performClick();
        assertEquals(PremiumActivity.class.getName(), next(main));
    }

    @Test
    public void popularListsByCountAndAPremiumPackAsksToGoPremium() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNav.setSelectedItemId(R.id.navigation_popular);
        idle();
        PopularFragment popular = tab(main, R.id.navigation_popular);
        // This is the adapter's own list, so the count change made later is visible through the
        // same reference.
        List<Object> items = popular.adapter.items;
        // Packs are ordered by download count, Hearts before Smileys, with a native ad at index 3.
        assertEquals("Hearts", ((EmojiPack) items.get(0)).name);
        assertEquals("Smileys", ((EmojiPack) items.get(1)).name);
        assertTrue(items.get(3) instanceof NativeAd);
        assertEquals("Smileys", text(row(popular, R.id.popular_recycler, 1), R.id.popular_banner_title));

        // A tap on Smileys shows a dialog instead of opening the pack. Its go button opens the
        // premium offer and dismisses the dialog.
        row(popular, R.id.popular_recycler, 1).findViewById(R.id.popular_banner_card_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.premium_dialog_go).performClick();
        assertEquals(PremiumActivity.class.getName(), next(main));
        assertFalse(dialog.isShowing());

        // Hearts opens the pack screen directly. The result for Category ID 1 then raises its
        // popular count from 120 to 121 in place.
        row(popular, R.id.popular_recycler, 0).findViewById(R.id.popular_banner_card_view).performClick();
        assertEquals(PackActivity.class.getName(), next(main));
        popular.onActivityResult(1998, Activity.RESULT_OK, new Intent().putExtra("Category ID", 1));
        assertEquals(121, ((EmojiPack) items.get(0)).popular);
    }

    @Test
    public void aPremiumUserGetsNoAdsAndNoPriceIcons() {
        // As the splash found it, and billing finds it again.
        BillingClient.recordPurchase("com.3month.trial");
        BillingManager.isPremium = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = tab(main, R.id.navigation_home);
        // The list has six items instead of seven because no native ad is added for a premium
        // user.
        assertEquals(6, home.adapter.items.size());
        // Both the price icon on a pack row and the toolbar premium button are hidden for a
        // premium user.
        assertEquals(View.GONE, row(home, R.id.home_recycler, 1).findViewById(R.id.home_price_state_icon).getVisibility());
        assertEquals(View.GONE, main.premiumButton.getVisibility());
    }
}
