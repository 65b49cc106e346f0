package app.ads;

/** The ad format that AdFormatProvider derives its values from, as "BANNER" or "NATIVE". */
public final class AdConfig {
  public final String adFormat;

  public AdConfig(String adFormat) {
    this.adFormat = adFormat;
  }
}
