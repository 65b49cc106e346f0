package app.ui.actions;

import android.widget.FrameLayout;

import com.startapp.sdk.ads.banner.Banner;

public final class BannerAdHelper {

    /**
     * Adds the ad banner to the container at the given width and height.
     */
    public static void addBanner(final int _width, final int _height, final FrameLayout banner, final Banner b) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_width, _height);
        banner.addView(b, params);
    }

}
