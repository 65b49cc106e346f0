/*
 * Shows one category: the Category parcel from the intent names the toolbar title, and its wowArts
 * are listed through a PackListAdapter in a vertical RecyclerView. For users without premium,
 * onCreate loads a banner ad and preloads an interstitial; a failed banner is hidden and a
 * StartApp banner is put in the container instead. The interstitial field is written by the
 * asynchronous load callback, so it is non-null only if loading finished before the screen closes.
 * onDestroy raises the shared close counter and, when it reaches 3, shows that interstitial or the
 * StartApp fallback, then resets the counter.
 */
package com.example.emj.view.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.BannerAdHelper;
import app.ui.actions.GlobalState;

import billing.BillingManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import emoji.keyboard.stickers.R;

import app.model.Category;

import app.stickers.ui.PackItemCallback;
import app.stickers.ui.PackListAdapter;

public class ArtActivity extends AppCompatActivity {

    /**
     * Read from the "categoryExtras" parcelable; onCreate then reads its wowArts and name with no
     * null check, so callers must supply that extra.
     */
    public Category category;

    public BillingManager billing;

    /**
     * Stays null for premium users, since no load is started for them, and until onAdLoaded runs.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art);

        billing = new BillingManager(this);


        FrameLayout art_pack_ad_container = findViewById(R.id.art_pack_ad_container);
        RecyclerView contentRecyclerView = findViewById(R.id.art_content_recycler_view);
        TextView actionBarTitle = findViewById(R.id.art_action_bar_title);
        ImageView backArrow = findViewById(R.id.art_action_bar_back_arrow);


        // The static premium flag is read once here; changing it later does not cancel ads already
        // requested.
        boolean noAds = BillingManager.isPremium;
        if (!noAds) {
            final AdView mAdView = findViewById(R.id.art_pack_banner_ad_view);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Prepare the interstitial ad
            String adUnitId = getString(R.string.admob_interstitial);
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, adUnitId, interstitialRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // The interstitialAd reference stays null until
                    // an ad is loaded.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    ArtActivity.this.interstitialAd = interstitialAd;
                }
            });
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    mAdView.setVisibility(View.INVISIBLE);
                    // Fallback path: the AdMob banner keeps its space but is hidden, and a
                    // StartApp banner is added to the container frame.
                    BannerAdHelper.addBanner(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            art_pack_ad_container,
                            new Banner(ArtActivity.this));
                }
            });
        }
        if (getIntent().getExtras() != null) {
            //get clicked category item
            category = getIntent().getExtras().getParcelable("categoryExtras");
        }

        PackListAdapter contentPackAdapter;
        // An anonymous implementation that overrides nothing.
        PackItemCallback listener = new PackItemCallback() {
        };
        contentPackAdapter = new PackListAdapter(category.wowArts, this, listener);


        Toolbar toolbar = findViewById(R.id.art_toolbar);
        setSupportActionBar(toolbar);

        actionBarTitle.setText(category.name);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentRecyclerView.setAdapter(contentPackAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // GlobalState.closedScreens is a shared static counter that is raised by this and the other
        // content activities, so an interstitial is tried on every third close across them.
        GlobalState.closedScreens += 1;
        // Exact equality: closes count 1, 2, 3 and the third resets to 0. For premium users the
        // counter is not reset here, so it climbs past 3 and this branch stops matching for the
        // rest of the process.
        if (GlobalState.closedScreens == 3) {
            boolean noAds = BillingManager.isPremium;
            if (!noAds) {
                // Copied to a local so the null check and the show call see the same reference.
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show(this);
                } else {
                    // Used when no interstitial finished loading, for example after
                    // onAdFailedToLoad cleared the field.
                    StartAppAd.onBackPressed(this);
                }
                GlobalState.closedScreens = 0;
            }
        }
    }
}
