/*
 * Displays a text document read from a raw resource under a title string resource, both given as
 * int extras "title" and "documentation". The resource bytes are copied into memory and decoded
 * into one string before being shown. Ads work as in the other content screens: for users without
 * premium a banner is requested with a StartApp banner as fallback, an interstitial is preloaded
 * into a field, and onDestroy raises the shared close counter, showing an ad on the third close.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DocumentationActivity extends AppCompatActivity {

    public BillingManager billing;
    /**
     * Set only by the load callback; null for premium users and until loading succeeds.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documentation);

        billing = new BillingManager(this);

        FrameLayout documentation_ad_container = findViewById(R.id.documentation_ad_container);
        // Uses the same view ids as the art screen's action bar, so the layout must contain views
        // with those ids.
        ImageView backArrow = findViewById(R.id.art_action_bar_back_arrow);
        TextView actionBarTitle = findViewById(R.id.art_action_bar_title);
        Toolbar toolbar = findViewById(R.id.documentation_toolbar);
        setSupportActionBar(toolbar);

        // Read once; a premium purchase made while this screen is open leaves the already
        // requested ads in place.
        boolean noAds = BillingManager.isPremium;
        if (!noAds) {
            final AdView mAdView = findViewById(R.id.documentation_banner_ad_view);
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
                    // Fallback when the AdMob banner fails: it is hidden and a StartApp banner
                    // fills the documentation container.
                    BannerAdHelper.addBanner(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            documentation_ad_container,
                            new Banner(DocumentationActivity.this));
                }
            });
        }

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Defaults to 0 when the extra is missing; setText with resource id 0 throws
        // Resources.NotFoundException, so callers must pass a string resource.
        int title = getIntent().getIntExtra("title", 0);
        actionBarTitle.setText(title);

        // Also defaults to 0; openRawResource(0) throws Resources.NotFoundException, so a raw
        // resource id is required.
        int resourceID = getIntent().getIntExtra("documentation", 0);
        TextView documentation_content = findViewById(R.id.documentation_content);

        InputStream inputStream = getResources().openRawResource(resourceID);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int j;
        try {
            // Copies one byte per call until read returns -1 at end of stream.
            j = inputStream.read();
            while (j != -1) {
                byteArrayOutputStream.write(j);
                j = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            // On a read error the bytes copied so far are still shown below.
            e.printStackTrace();
        }
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String text = byteArrayOutputStream.toString();
        documentation_content.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // GlobalState.closedScreens is a shared static counter that is raised by this and the other
        // content activities, so an interstitial is tried on every third close across them.
        GlobalState.closedScreens += 1;
        // The counter goes 1, 2, 3, then is reset to 0; with premium it is not reset and passes 3
        // without matching again.
        if (GlobalState.closedScreens == 3) {
            boolean noAds = BillingManager.isPremium;
            if (!noAds) {
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show(this);
                } else {
                    // Fallback used when no interstitial has loaded yet.
                    StartAppAd.onBackPressed(this);
                }
                GlobalState.closedScreens = 0;
            }
        }
    }
}
