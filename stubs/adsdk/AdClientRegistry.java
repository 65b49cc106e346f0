// Stand-in for the ads SDK's internal client registry, under the name its callers use.
package adsdk;

public final class AdClientRegistry {
    public static final AdClientRegistry INSTANCE = new AdClientRegistry();
    public final AdClientUtil util = new AdClientUtil();
}
