/*
 * Runs the premium upsell screen. A bundled video plays while the screen is visible, and two
 * buttons each start a billing purchase for a fixed SKU through BillingManager. Non-premium users
 * also get a banner, with a fallback banner on failure, and an interstitial that onDestroy may
 * show. The FROM_SPLASH intent extra decides both whether closing opens MainActivity and whether
 * the screen counts toward the shared closed-screen counter. The defaults differ: a missing extra
 * counts as true when closing but as false in onDestroy.
 */
package com.example.emj.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.actions.BannerAdHelper;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.GlobalState;
import app.ui.actions.LoopingPlayerListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import emoji.keyboard.stickers.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import billing.BillingManager;
import billing.PurchaseTask;

public class PremiumActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public BillingManager billing;
    public VideoView videoView;
    public InterstitialAd interstitialAd;

    /**
     * A missing FROM_SPLASH extra defaults to true here, so MainActivity is opened before this
     * screen finishes unless the caller passed false.
     */
    public static void finishOrOpenMain(PremiumActivity activity) {
        boolean fromSplash = activity.getIntent().getBooleanExtra("FROM_SPLASH", true);
        if (fromSplash) {
            final Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        FrameLayout adContainer = findViewById(R.id.premium_ad_container);
        ImageView closeButton = findViewById(R.id.close_premium);
        ConstraintLayout subTwoBuy = findViewById(R.id.sub_two_buy);
        ConstraintLayout subOneBuy = findViewById(R.id.sub_one_buy);

        // Created here and released in onDestroy; the purchase click handlers use this instance.
        this.billing = new BillingManager(this);

        videoView = findViewById(R.id.premium_video_view);

        if (!BillingManager.isPremium) {
            AdView bannerAdView = findViewById(R.id.premium_banner_ad_view);
            AdRequest.Builder builderBanner = new AdRequest.Builder();
            AdRequest adRequestBanner = builderBanner.build();
            bannerAdView.loadAd(adRequestBanner);

            String interstitialAdId = getString(R.string.admob_interstitial);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            InterstitialAd.load(this, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });

            // The listener is set after loadAd, like the one on the pack screen; a failure hides
            // the view and adds a fallback Banner to premium_ad_container.
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    bannerAdView.setVisibility(View.INVISIBLE);
                    BannerAdHelper.addBanner(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            adContainer,
                            new Banner(PremiumActivity.this));
                }
            });
        }


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOrOpenMain(PremiumActivity.this);
            }
        });

        // Each click sets pendingSku and purchaseCallback before executeServiceRequest, so the
        // ClickDispatcher is in place when the PurchaseTask runs. The SKU appears in both places
        // and the two must match.
        subOneBuy.setOnClickListener(new PurchaseClickListener() {
            @Override
            public void onClick(View view) {
                BillingManager billingManager = PremiumActivity.this.billing;
                // Here "this" is the listener, not the activity; ClickDispatcher gets the activity
                // from the listener's outer field.
                ClickDispatcher dispatcher = new ClickDispatcher(this);
                billingManager.pendingSku = "com.3month.trial";
                billingManager.purchaseCallback = dispatcher;
                billingManager.executeServiceRequest(new PurchaseTask(billingManager, "com.3month.trial"));
            }
        });

        subTwoBuy.setOnClickListener(new SubscribeClickListener() {
            @Override
            public void onClick(View view) {
                BillingManager billingManager = PremiumActivity.this.billing;
                ClickDispatcher dispatcher = new ClickDispatcher(this);
                billingManager.pendingSku = "com.premium.monthly";
                billingManager.purchaseCallback = dispatcher;
                billingManager.executeServiceRequest(new PurchaseTask(billingManager, "com.premium.monthly"));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Releases the BillingManager created in onCreate before the ad logic below runs.
        this.billing.release();
        Bundle bundle = getIntent().getExtras();
        // Defaults to false when there are no extras or no key, the opposite of the default in
        // finishOrOpenMain.
        boolean fromSplash = (bundle == null) ? false : bundle.getBoolean("FROM_SPLASH");

        // Every third closed screen shows an interstitial, not when opened from the splash
        if (!fromSplash) GlobalState.closedScreens++;
        if (GlobalState.closedScreens == 3 && !fromSplash) {
            if (!BillingManager.isPremium) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    StartAppAd.onBackPressed(this);
                }
                // For premium users the counter is left as is, so once it passes 3 this branch
                // stops firing.
                GlobalState.closedScreens = 0;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Below API 24 the video is paused here. From API 24 on, multi-window lets a paused
        // activity stay visible, so playback continues until onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // An android.resource URI pointing at res/raw/premium_emoji in this app's own package.
        String path = "android.resource://" + getPackageName() + "/raw/premium_emoji";

        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new LoopingPlayerListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopPlayback drops the loaded video, which is why onStart sets the URI again each time
        // the screen returns.
        videoView.stopPlayback();
    }

    /** The listener of the trial's buy button; ClickDispatcher reaches the screen through outer. */
    public abstract class PurchaseClickListener implements View.OnClickListener {
        /**
         * Captures the enclosing activity when the listener is created.
         */
        public final PremiumActivity outer = PremiumActivity.this;
    }

    /** The listener of the monthly subscription's buy button. */
    public abstract class SubscribeClickListener implements View.OnClickListener {
        public final PremiumActivity outer = PremiumActivity.this;
    }
}
