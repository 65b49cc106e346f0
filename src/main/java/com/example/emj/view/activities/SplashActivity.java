/*
 * Prepares the ad SDKs and billing at app launch while a two-and-a-half-second animation plays,
 * then hands control to SplashDelayTask. SplashStateListener's shared instance is notified when
 * Mobile Ads finishes initializing. onDestroy releases the BillingManager created here.
 */
package com.example.emj.view.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import app.ui.actions.SplashStateListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import emoji.keyboard.stickers.R;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingManager;
import billing.SplashDelayTask;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public BillingManager billing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this,
                getString(R.string.startapp_key), false);

        // The SDK's own splash is turned off because this screen shows its own animation.
        StartAppAd.disableSplash();

        AppLovinSdk.initializeSdk(this);

        // Mobile ads SDK initialization
        SplashStateListener listener = SplashStateListener.instance;
        MobileAds.initialize(this, listener);

        setContentView(R.layout.activity_splash);

        LottieAnimationView animationView = findViewById(R.id.animation_smile);
        // Images referenced by launch_smile.json load from assets/images/, so the folder is set
        // before the animation.
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation("launch_smile.json");
        animationView.playAnimation();

        this.billing = new BillingManager(this);

        // A 2500 ms delay on the current thread's looper, here the main thread, after which
        // SplashDelayTask runs with this activity.
        new Handler().postDelayed(new SplashDelayTask(this), 2500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.billing.release();
    }

}
