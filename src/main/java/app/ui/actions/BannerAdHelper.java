/*
 * Adds a banner to a FrameLayout, sized by width and height in pixels or by the layout constants
 * such as MATCH_PARENT.
 */
package app.ui.actions;

import android.widget.FrameLayout;

import com.startapp.sdk.ads.banner.Banner;

public final class BannerAdHelper {

    public static void addBanner(final int width, final int height, final FrameLayout container, final Banner banner) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        container.addView(banner, params);
    }

}
