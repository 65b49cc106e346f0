/*
 * A shared callback for Mobile Ads SDK initialization. It ignores the reported status, so nothing
 * runs on completion.
 */
package app.ui.actions;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SplashStateListener implements OnInitializationCompleteListener {

    public static final SplashStateListener instance = new SplashStateListener();

    @Override
    public final void onInitializationComplete(InitializationStatus state) {
    }

}
