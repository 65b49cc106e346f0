/*
 * Exercises PackActivity under Robolectric: what it shows for the pack in its intent, what the
 * download button does for free, premium and video packs, and when an ad shows as the screen
 * closes. Packs are fetched the way the Popular list gets them, through SingleViewModel against
 * the server rule, so each test uses parcelable packs built from server data. A download shows up
 * as a started DownloadService carrying the pack's urlExtra. Static state that would leak between
 * tests is reset before or after each one: the closed-screen counter, the cached view model
 * factory, the ad SDKs' no-fill switches and the recorded purchases.
 */
package com.example.emj.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.model.EmojiPack;
import app.ui.actions.GlobalState;
import app.viewmodel.SingleViewModel;
import billing.BillingManager;
import com.example.emj.service.DownloadService;
import emoji.keyboard.stickers.R;
import server.StandInServer;

/** The pack screen, and getting a pack at each pro level. */
@RunWith(RobolectricTestRunner.class)
public class PackScreenTest {
    /**
     * Robolectric gives each test a new Application, which the view model and the downloads folder
     * check both use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void resetState() {
        // The closed-screen count is static, and starting it at zero keeps the every-third-close
        // arithmetic of the last test exact.
        GlobalState.closedScreens = 0;
        // Lifecycle keeps the first Application it saw for AndroidViewModels; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void forgetPurchases() {
        // The no-fill switches are static on the ad SDK classes, so a test that turns them on must
        // not leave later tests without ads.
        MobileAds.setNoFill(false);
        AppLovinSdk.setNoFill(false);
        BillingClient.clearPurchases();
        BillingManager.isPremium = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pack as the Popular list got it from the server. */
    private EmojiPack pack(String name) {
        SingleViewModel viewModel = new SingleViewModel(app);
        // Idling lets the load post its result, because the server rule runs io work on the
        // calling thread. The loop then scans the results by name, and an AssertionError carrying
        // the name reports a pack that is missing from the data.
        viewModel.loadSingle(true, "device");
        idle();
        for (Object item : viewModel.resultLiveData.getValue()) {
            if (name.equals(((EmojiPack) item).name)) return (EmojiPack) item;
        }
        throw new AssertionError(name);
    }

    /**
     * Runs PackActivity through create, start and resume with the pack in categoryExtras, then
     * idles so its posted work is done. The controller is returned so tests can destroy the
     * screen.
     */
    private static ActivityController<PackActivity> open(EmojiPack pack) {
        Intent intent = new Intent().putExtra("categoryExtras", pack);
        ActivityController<PackActivity> controller = Robolectric.buildActivity(PackActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Pops the next started service, which must be DownloadService, and returns its urlExtra for
     * comparison with the pack's zip path; null means no download started.
     */
    private static String startedService(Activity activity) {
        Intent service = shadowOf(activity).getNextStartedService();
        if (service == null) return null;
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        return service.getStringExtra("urlExtra");
    }

    /**
     * Clicks a view inside the most recently shown dialog, then idles so the effects of the click
     * run.
     */
    private static void tap(int id) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsThePackFromTheIntent() {
        PackActivity screen = open(pack("Hearts")).get();
        assertEquals("Hearts", ((TextView) screen.findViewById(R.id.action_bar_pack_title)).getText().toString());
        // The pack list shows two items for Hearts.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.pack_recycler_view)).getAdapter().getItemCount());
        assertTrue(screen.downloadButton.isEnabled());
        screen.findViewById(R.id.action_bar_back_arrow).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFreePackDownloadsRegistersItAndReturnsItsId() {
        EmojiPack hearts = pack("Hearts");
        PackActivity screen = open(hearts).get();
        screen.downloadButton.performClick();
        idle();

        // The service receives the pack's zip path relative to the server.
        assertEquals("zips/hearts.zip", startedService(screen));
        // The button is disabled once a download has started, which stops a second one.
        assertFalse(screen.downloadButton.isEnabled());
        // The result names the pack that was taken, id 1 for Hearts, so the calling list can
        // update its count.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("Category ID", 0));
        // Loading the list again shows that the server counted the download, one more than before.
        assertEquals(hearts.popular + 1, pack("Hearts").popular);
    }

    @Test
    public void aPremiumPackOpensThePremiumScreenUnlessTheUserIsPremium() {
        // Smileys is a premium pack: without a purchase the button opens the offer and starts no
        // service.
        PackActivity screen = open(pack("Smileys")).get();
        screen.downloadButton.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(startedService(screen));

        // After a purchase is recorded the screen is opened again, and the same button now
        // downloads.
        BillingClient.recordPurchase("com.premium.monthly");
        screen = open(pack("Smileys")).get();
        screen.downloadButton.performClick();
        assertEquals("zips/smileys.zip", startedService(screen));
    }

    @Test
    public void aVideoPackDownloadsOnceTheRewardedAdOrElseAppLovinsAdWasWatched() {
        // Animals needs a video: the button shows a dialog whose watch item plays the rewarded ad
        // and then starts the download.
        PackActivity screen = open(pack("Animals")).get();
        screen.downloadButton.performClick();
        tap(R.id.watch_video_text_view);
        assertEquals("zips/animals.zip", startedService(screen));

        // With the rewarded ad unfilled, rewardedAd stays null and the AppLovin incentivized ad is
        // played instead; it is no longer ready once it has been shown.
        MobileAds.setNoFill(true);
        screen = open(pack("Animals")).get();
        assertNull(screen.rewardedAd);
        assertTrue(screen.incentivizedAd.isAdReadyToDisplay());
        screen.downloadButton.performClick();
        tap(R.id.watch_video_text_view);
        assertEquals("zips/animals.zip", startedService(screen));
        assertFalse(screen.incentivizedAd.isAdReadyToDisplay());
    }

    @Test
    public void withNoVideoTheErrorDialogClosesAndNothingDownloads() {
        // With both ad sources unfilled, the watch item opens an error dialog. Its close item
        // dismisses that dialog and no service starts.
        MobileAds.setNoFill(true);
        AppLovinSdk.setNoFill(true);
        PackActivity screen = open(pack("Weather")).get();
        screen.downloadButton.performClick();
        tap(R.id.watch_video_text_view);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        tap(R.id.close_error_text_view);
        assertFalse(error.isShowing());
        assertNull(startedService(screen));

        // The go-premium item of the same dialog opens the offer.
        screen.downloadButton.performClick();
        tap(R.id.go_premium_text_view);
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonIsDisabledForAPackAlreadyDownloaded() {
        // A downloads/food folder in the files directory marks Food as downloaded. mkdirs must
        // succeed, or the disabled button would prove nothing.
        assertTrue(new File(app.getFilesDir(), "downloads/food").mkdirs());
        assertFalse(open(pack("Food")).get().downloadButton.isEnabled());
    }

    @Test
    public void everyThirdCloseShowsAnAdAndTheCountStartsAgain() {
        // From zero, two closes raise the count to 2. The third close shows the interstitial once
        // and resets the count to 0.
        EmojiPack hearts = pack("Hearts");
        open(hearts).destroy();
        open(hearts).destroy();
        ActivityController<PackActivity> third = open(hearts);
        third.destroy();
        assertEquals(1, third.get().interstitialAd.timesShown());
        assertEquals(0, GlobalState.closedScreens);

        // With no ads at all: StartApp's exit ad, and its banner in place of the failed one.
        MobileAds.setNoFill(true);
        // With the interstitial unfilled, the ad container holds a StartApp Banner, and the third
        // close shows StartApp's ad once more than the total taken beforehand.
        open(hearts).destroy();
        open(hearts).destroy();
        int shown = StartAppAd.timesShown();
        ActivityController<PackActivity> noFill = open(hearts);
        FrameLayout container = noFill.get().findViewById(R.id.pack_ad_container);
        assertTrue(container.getChildAt(0) instanceof Banner);
        noFill.destroy();
        assertEquals(shown + 1, StartAppAd.timesShown());
        assertEquals(0, GlobalState.closedScreens);

        // The premium offer opened from the splash takes no part in the count.
        open(hearts).destroy();
        open(hearts).destroy();
        // The splash's offer leaves the count at 2 when it closes, so the next pack close is the
        // third and resets the count.
        Robolectric.buildActivity(PremiumActivity.class, new Intent().putExtra("FROM_SPLASH", true)).setup().destroy();
        assertEquals(2, GlobalState.closedScreens);
        open(hearts).destroy();
        assertEquals(0, GlobalState.closedScreens);
    }
}
