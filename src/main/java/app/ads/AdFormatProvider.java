package app.ads;

import com.google.android.gms.internal.ads.f2_2;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import adsdk.ValueProvider;

/**
 * Provides values derived from the configured ad format: kind 0 gives the lowercase tag set,
 * kind 1 the matching ad initiator, any other kind the lowercase format string.
 */
public final class AdFormatProvider implements ValueProvider {
  public final int kind;
  public final AdConfig config;

  public AdFormatProvider(AdConfig config, int kind) {
    this.kind = kind;
    this.config = config;
  }

  @Override
  public final Object provide() {
    // adFormat must be non-null for every kind, since each branch dereferences it. Kinds other
    // than 0 and 1 fall to the default branch.
    switch (kind) {
      case 0: {
        String lowerCase = config.adFormat.toLowerCase(Locale.ROOT);
        Set<String> output = new HashSet<>();
        output.add(lowerCase);
        return output;
      }
      case 1: {
        String format = config.adFormat;
        // The match is case-sensitive, so "banner" gets the unspecified initiator, as unlisted
        // formats do. NATIVE maps to the ad loader.
        switch (format) {
          case "BANNER":
            return f2_2.BANNER;
          case "INTERSTITIAL":
            return f2_2.INTERSTITIAL;
          case "NATIVE":
            return f2_2.AD_LOADER;
          case "REWARDED":
            return f2_2.REWARD_BASED_VIDEO_AD;
          default:
            return f2_2.AD_INITIATER_UNSPECIFIED;
        }
      }
      default: {
        // Lowercased with the root locale, so the result does not depend on the device language;
        // for example, "BANNER" gives "banner".
        return config.adFormat.toLowerCase(Locale.ROOT);
      }
    }
  }
}
