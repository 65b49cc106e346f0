/*
 * Shows the emoji images of one pack in a four-column grid and lets the user download that pack.
 * onCreate reads the pack from the launching intent. It checks whether the pack already has a
 * folder under the app's files directory and puts the answer into the view model's resultLiveData,
 * which ProgressEnabledListener observes. For non-premium users it also loads an interstitial, a
 * rewarded ad and a banner, each with a fallback. startDownload hands the zip URL to
 * DownloadService, registers the download with the API off the main thread and disables the
 * download button. onDestroy counts closed screens in the shared GlobalState counter.
 */
package com.example.emj.view.activities;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickers.ui.AdCallback;
import app.stickers.ui.AdLoadListener;
import app.stickers.ui.PackImageAdapter;
import api.ApiClient;
import api.EmojiApi;
import app.model.EmojiPack;
import app.model.EmojiResult;
import app.ui.actions.BannerAdHelper;
import app.ui.actions.DownloadClickListener;
import app.ui.actions.GlobalState;
import app.ui.actions.ProgressEnabledListener;
import app.viewmodel.AdStateViewModel;
import app.viewmodel.EmojiResultConsumer;
import app.viewmodel.ErrorConsumer;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.example.emj.service.DownloadService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import emoji.keyboard.stickers.R;

import com.google.common.hash.Hashing;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import billing.BillingManager;

public class PackActivity extends AppCompatActivity implements AdCallback {

    public static final int DEFAULT_FLAG = 0;
    public AdStateViewModel viewModel;
    public ImageView downloadButton;
    public EmojiPack pack;
    public boolean rewardEarned = false;
    public AppLovinIncentivizedInterstitial incentivizedAd;
    public BillingManager billing;
    /**
     * Null until the asynchronous load succeeds, and reset to null on failure; onDestroy relies on
     * that null to choose the fallback ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds the loaded rewarded ad, or null while loading or after a failed load; nothing in this
     * class shows it.
     */
    public RewardedAd rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);

        this.billing = new BillingManager(this);

        // The device ID is read once and passed to DownloadClickListener; startDownload hashes an
        // ID of this kind into its request token and also sends it as a plain parameter.
        String androidID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        FrameLayout adContainer = findViewById(R.id.pack_ad_container);

        viewModel = new ViewModelProvider(this).get(AdStateViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView actionBarTitle = findViewById(R.id.action_bar_pack_title);
        RecyclerView recyclerView = findViewById(R.id.pack_recycler_view);
        ImageView actionBarBackButton = findViewById(R.id.action_bar_back_arrow);
        downloadButton = findViewById(R.id.action_bar_download_button);


        // Checked once per screen creation, so premium users make no ad requests here and
        // interstitialAd stays null; onDestroy checks the flag again before showing anything.
        if (!BillingManager.isPremium) {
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

            // Created before loadRewardedAd because that load's failure callback calls
            // incentivizedAd.preload, which needs this field to be set.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(this);
            loadRewardedAd();

            AdView bannerAdView = findViewById(R.id.pack_banner_ad_view);
            AdRequest.Builder builderBanner = new AdRequest.Builder();
            AdRequest adRequestBanner = builderBanner.build();
            bannerAdView.loadAd(adRequestBanner);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // INVISIBLE rather than GONE, so the failed view keeps its layout space while
                    // a fallback Banner, sized to wrap its content, is added to pack_ad_container.
                    bannerAdView.setVisibility(View.INVISIBLE);
                    BannerAdHelper.addBanner(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            adContainer,
                            new Banner(PackActivity.this));
                }
            });
        }

        // Every step below reads pack, so the screen needs the "categoryExtras" parcelable.
        if (getIntent().getExtras() != null) {
            pack = getIntent().getExtras().getParcelable("categoryExtras");
        }

        // The observer is registered before the downloaded state is set below;
        // ProgressEnabledListener then receives TRUE when the pack folder exists and FALSE
        // otherwise.
        viewModel.resultLiveData.observe(this, new ProgressEnabledListener(this));

        // Check whether the pack was already unpacked into the downloads folder
        String zipUrl = pack.zipUrl;
        // Example: a zipUrl ending in "cats.zip" gives fileName "cats.zip" and packName "cats", so
        // the folder checked is filesDir/downloads/cats. The cut is made at the first dot, so
        // "cats.v2.zip" also maps to "cats".
        File downloadsDir = new File(viewModel.getApplication().getFilesDir(), "downloads/");
        String fileName = URLUtil.guessFileName(zipUrl, null, null);
        String packName = fileName.substring(0, fileName.indexOf("."));
        File packDir = new File(downloadsDir, packName);
        // A plain file with the pack's name does not count as downloaded; only a directory sets
        // TRUE.
        if (packDir.exists() && packDir.isDirectory()) {
            viewModel.resultLiveData.setValue(Boolean.TRUE);
        } else {
            viewModel.resultLiveData.setValue(Boolean.FALSE);
        }

        PackImageAdapter packImageAdapter = new PackImageAdapter(pack.wowEmojis, this);
        actionBarTitle.setText(pack.name);

        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new DownloadClickListener(this, androidID));

        // Four columns, scrolling vertically, with items in normal rather than reversed order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                4, RecyclerView.VERTICAL,
                false);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(packImageAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every third closed screen shows an interstitial
        GlobalState.closedScreens++;
        // The counter is static and shared with other screens. For non-premium users it goes 1, 2,
        // 3, the ad is shown, and it resets to 0. For premium users it is never reset, so it
        // passes 3 and this branch does not fire again.
        if (GlobalState.closedScreens == 3) {
            if (!BillingManager.isPremium) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    // This fallback runs when the interstitial is still loading or failed to load;
                    // the counter is reset below either way.
                    StartAppAd.onBackPressed(this);
                    Log.d("Interstitial", "Interstitial wasn't loaded");
                }
                GlobalState.closedScreens = 0;
            }
        }
    }

    /**
     * The loaded ad is only stored in rewardedAd. On failure the field is cleared and the
     * incentivized interstitial preloads instead, with an AdLoadListener bound to this screen.
     */
    public void loadRewardedAd() {
        String rewardedAdUnit = getString(R.string.admob_rewarded);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        RewardedAd.load(this, rewardedAdUnit, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                incentivizedAd.preload(new AdLoadListener(PackActivity.this));
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    /**
     * Steps run in this order: start the service with the zip URL, register the download with the
     * API, disable the button, then set the activity result. The result is set before the API call
     * has finished.
     */
    public final void startDownload(final String androidID) {
        Intent intent = new Intent(PackActivity.this, DownloadService.class);
        intent.putExtra("urlExtra", pack.zipUrl);
        startService(intent);

        int packId = pack.packId;
        // Request token built from the device id, the current time and the app salt
        String timestamp = "" + new Date().getTime();
        String tokenSource = androidID + timestamp + "editemojiAPI_SALT_PLACEHOLDER";
        String token = "Token token="
                + Hashing.sha256().hashString(tokenSource, StandardCharsets.UTF_8).toString();
        CompositeDisposable disposables = viewModel.disposables;
        // The network call runs on an IO thread, and the result is delivered on the main thread to
        // consumers that write into the view model.
        Single<EmojiResult> request = ApiClient.getInstance().getRetrofit("https://emoji-api.example/").create(EmojiApi.class)
                .registerDownload(token, androidID, "editemoji", timestamp, "APP_KEY_PLACEHOLDER", packId)
                .subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        EmojiResultConsumer resultConsumer = new EmojiResultConsumer(viewModel);
        ErrorConsumer errorConsumer = new ErrorConsumer(viewModel);
        ConsumerSingleObserver<EmojiResult> observer = new ConsumerSingleObserver<>(resultConsumer, errorConsumer);
        request.observeOn(scheduler).subscribe(observer);
        // The observer goes into the view model's CompositeDisposable, so disposing that container
        // cancels a request that is still pending.
        disposables.add(observer);

        // Nothing in this class re-enables the button, so each screen instance starts at most one
        // download from it.
        downloadButton.setEnabled(false);

        Intent data = new Intent();
        // Returns the pack ID under "Category ID" with RESULT_OK to the activity that launched
        // this screen for a result.
        data.putExtra("Category ID", pack.packId);
        setResult(Activity.RESULT_OK, data);

    }


}
