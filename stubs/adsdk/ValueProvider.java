// Stand-in for the ads SDK's internal value provider, under the name its callers use.
package adsdk;

public interface ValueProvider {
    Object provide();
}
