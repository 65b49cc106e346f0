// Stand-in for the ads SDK's internal client utilities, under the name its callers use.
package adsdk;

public class AdClientUtil {
}
