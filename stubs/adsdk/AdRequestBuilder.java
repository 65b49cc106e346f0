// Stand-in for the ads SDK's internal ad request builder, under the name its callers use.
package adsdk;

import java.util.HashSet;
import java.util.Set;

public class AdRequestBuilder {
    public final Set<String> testDevices = new HashSet<>();
}
