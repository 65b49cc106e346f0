// Stand-in for the ads SDK's internal built ad request, under the name its callers use.
package adsdk;

import java.util.ArrayList;
import java.util.List;

public class AdRequestData {
    public final List<String> testDevices;

    public AdRequestData(AdRequestBuilder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
    }
}
