/*
 * Shows a set of description pages in a ViewPager, with three image dots marking the current page
 * and a close button that finishes the screen. The page change listener is added after the adapter
 * and repaints all three dots each time a page is selected. For users without premium, onCreate
 * requests a banner with a StartApp banner as fallback and preloads an interstitial into a field.
 * onDestroy raises the shared close counter and shows an ad on the third close.
 */
package com.example.emj.view.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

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

import pager.FragmentPageAdapter;

//this activity walks the user through setting up the keyboard
public class KeyboardSetupActivity extends AppCompatActivity {

    public BillingManager billing;

    /**
     * Written only by the load callback; null for premium users or while loading is unfinished.
     */
    public InterstitialAd interstitialAd;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setup);
        billing = new BillingManager(this);

        // Receives the StartApp banner if the AdMob banner fails to load.
        FrameLayout frameLayout = findViewById(R.id.keyboard_setup_ad_container);
        ViewPager descriptionViewPager = findViewById(R.id.keyboard_view_pager);
        ImageView close_dialog = findViewById(R.id.close_dialog);
        // Exactly three dots exist, so only pages 0 to 2 are reflected in the indicator.
        ImageView first_dot = findViewById(R.id.first_dot);
        ImageView second_dot = findViewById(R.id.second_dot);
        ImageView third_dot = findViewById(R.id.third_dot);


        // Read once per creation; later changes to the flag do not affect this screen's ads.
        boolean noAds = BillingManager.isPremium;
        if (!noAds) {
            final AdView mAdView = findViewById(R.id.keyboard_setup_banner_ad_view);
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
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    mAdView.setVisibility(View.INVISIBLE);
                    // The failed AdMob banner is hidden and a StartApp banner is added to the
                    // setup ad container.
                    BannerAdHelper.addBanner(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            frameLayout,
                            new Banner(KeyboardSetupActivity.this));
                }
            });
        }

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Page content and count come from the FragmentPageAdapter base class; this subclass adds
        // only the constructor.
        SetupPagerAdapter descriptionPagerAdapter = new SetupPagerAdapter(getSupportFragmentManager());
        descriptionViewPager.setAdapter(descriptionPagerAdapter);

        //register page change listener to update the indicator dots
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            // Required by the interface; scroll progress does not change the dots.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires only on a change of page, so the dots shown before the first swipe come
                // from the layout. A page index above 2 matches no branch and leaves the dots as
                // they were.
                if (position == 0) {
                    //select first dot, deselect the others
                    first_dot.setImageResource(R.drawable.ic_circle_indicator);
                    second_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);
                    third_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);

                } else if (position == 1) {
                    //select second dot, deselect the others
                    first_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);
                    second_dot.setImageResource(R.drawable.ic_circle_indicator);
                    third_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);

                } else if (position == 2) {
                    //select third dot, deselect the others
                    first_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);
                    second_dot.setImageResource(R.drawable.ic_circle_indicator_deselected);
                    third_dot.setImageResource(R.drawable.ic_circle_indicator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // Added after setAdapter, so it receives only later selections, not the initial page.
        descriptionViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // GlobalState.closedScreens is a shared static counter that is raised by this and the other
        // content activities, so an interstitial is tried on every third close across them.
        GlobalState.closedScreens += 1;
        // Exact match on 3: the third close shows an ad and resets to 0, but only when the user is
        // not premium.
        if (GlobalState.closedScreens == 3) {
            boolean noAds = BillingManager.isPremium;
            if (!noAds) {
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show(this);
                } else {
                    // Fallback used when the interstitial did not load.
                    StartAppAd.onBackPressed(this);
                }
                GlobalState.closedScreens = 0;
            }
        }
    }

    //adapter for the setup pages
    public static class SetupPagerAdapter extends FragmentPageAdapter {
        public SetupPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

    }
}
