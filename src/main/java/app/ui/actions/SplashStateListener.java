package app.ui.actions;

import splash.SplashState;
import splash.StateCallback;

/**
 * Shared stateless callback that ignores every splash state it receives.
 */
public final class SplashStateListener implements StateCallback {

    public static final SplashStateListener instance = new SplashStateListener();

    @Override
    public final void onState(SplashState state) {
    }

}
