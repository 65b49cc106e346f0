package com.example.emj.view.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import app.ui.actions.SplashStateListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.internal.ads.f9_2;
import com.google.android.gms.internal.ads.wd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import emoji.keyboard.stickers.R;

import i.h_2;

import java.util.Objects;

import l7.ef;
import l7.gp;
import l7.jf;
import l7.ke;
import l7.le;
import l7.ux;
import l7.zd;

import q2.r_2;

import billing.BillingManager;
import billing.SplashDelayTask;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends h_2 {

    public static final int DEFAULT_FLAG = 0;
    public BillingManager billing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this,
                getString(R.string.startapp_key), false);

        // The SDK's own splash is turned off because this activity shows its own animation.
        StartAppAd.disableSplash();

        AppLovinSdk.initializeSdk(this);

        // Mobile ads SDK initialization
        SplashStateListener listener = SplashStateListener.instance;
        le settingManager = le.a();
        // Under the lock, the listener is only queued if d is set and is called at once if e is
        // set. Otherwise d is set first, so this set-up runs only once.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                le.a().a.add(listener);
            } else if (settingManager.e) {
                listener.a(settingManager.c());
            } else {
                settingManager.d = true;
                le.a().a.add(listener);
                try {
                    if (wd.c == null) {
                        wd.c = new wd(10);
                    }
                    wd.c.w(this, null);
                    settingManager.d(this);
                    settingManager.c.y2(new ke(settingManager));
                    settingManager.c.h2(new f9_2());
                    settingManager.c.c();
                    settingManager.c.d4(null, new j7.b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    jf.a(this);
                    ef<Boolean> flag = jf.c3;
                    if (!zd.d.c.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        h.e_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new ux(settingManager);
                        gp.b.post(new r_2(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    h.e_2.j("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        setContentView(R.layout.activity_splash);

        LottieAnimationView animationView = findViewById(R.id.animation_smile);
        // Images referenced by launch_smile.json are loaded from assets/images/.
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation("launch_smile.json");
        animationView.g();

        this.billing = new BillingManager(this);

        // The no-argument Handler posts to the main thread. SplashDelayTask runs 2500 ms (2.5 s)
        // after onCreate.
        new Handler().postDelayed(new SplashDelayTask(this), 2500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the BillingManager created in onCreate.
        this.billing.release();
    }

}
